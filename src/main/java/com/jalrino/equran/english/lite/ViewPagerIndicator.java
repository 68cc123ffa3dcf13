/*
 * A header for a ViewPager over the suras: three single-line labels show the previous, current and
 * next names from SuraNames.names, with optional arrow icons. While the pager scrolls,
 * onPageScrolled folds the pixel offset into a range around the center and picks the nearest page.
 * It then relabels, fades the center label's color and pads it so the label appears to slide.
 * onPageSelected stores the one-based sura in AppSettings. setupPages must supply pageCount before
 * scrolling, because setText and the arrows compare against it.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

/*******************************************************************************
 * Page indicator showing the previous, current and next sura names
 * 
 ******************************************************************************/
public class ViewPagerIndicator extends RelativeLayout implements ViewPager.OnPageChangeListener {

    TextView previousPageView;
    TextView currentPageView;
    TextView nextPageView;

    IndicatorListener onIndicatorClickListener;
    PageInfoProvider pageInfoProvider;

    /**
     * Zero-based page index; the center label shows SuraNames.names[currentPosition].
     */
    int currentPosition;
    int pageCount;
    int lastScrollPosition = -1;
    /**
     * The previous icon's width plus its 5-pixel label padding; it stays 0 until setArrowIcons and
     * is subtracted from the room the center label may slide in.
     */
    int arrowWidth;

    /**
     * RGB triples in 0–255 that updateTextColors blends between: black when focused and gray 190
     * when unfocused by default.
     */
    int[] focusedTextColors;
    int[] unfocusedTextColors;

    ImageView previousArrow;
    LinearLayout previousContainer;
    ImageView nextArrow;
    LinearLayout nextContainer;

    // =========================================================
    // Constructors
    // =========================================================

    public ViewPagerIndicator(final Context context) {
        super(context);
        initViews();
    }

    public ViewPagerIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ViewPagerIndicator(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // =========================================================
    // Private methods
    // =========================================================

    private void initViews() {
        // Runs from every constructor. The side labels sit inside horizontal containers so that
        // arrows can be placed beside them later; the placeholder texts remain until setupPages.
        focusedTextColors = new int[] { 0, 0, 0 };
        unfocusedTextColors = new int[] { 190, 190, 190 };

        LayoutParams leftParams, centerParams, rightParams;

        // create the actual text views
        previousPageView = new TextView(getContext());
        currentPageView = new TextView(getContext());
        nextPageView = new TextView(getContext());

        leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_LEFT);

        centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // create the containers for the views and icons
        previousContainer = new LinearLayout(getContext());
        previousContainer.setOrientation(LinearLayout.HORIZONTAL);

        nextContainer = new LinearLayout(getContext());
        nextContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Add views and containers to layout
        previousContainer.addView(previousPageView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        nextContainer.addView(nextPageView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(previousContainer, leftParams);
        addView(currentPageView, centerParams);
        addView(nextContainer, rightParams);

        currentPageView.setSingleLine();
        previousPageView.setSingleLine();
        nextPageView.setSingleLine();

        previousPageView.setText("previous");
        currentPageView.setText("current");
        nextPageView.setText("next");

        // Only the containers and the center label are clickable, so a tap on a side label falls
        // through to its container's handler.
        previousPageView.setClickable(false);
        nextPageView.setClickable(false);
        currentPageView.setClickable(true);
        previousContainer.setClickable(true);
        nextContainer.setClickable(true);

        nextPageView.setTextColor(Color.argb(255, unfocusedTextColors[0],
                unfocusedTextColors[1], unfocusedTextColors[2]));
        previousPageView.setTextColor(Color.argb(255, unfocusedTextColors[0],
                unfocusedTextColors[1], unfocusedTextColors[2]));
        // Width is still 0 here, so the fade factor is 0 and the center label gets the full
        // focused color.
        updateTextColors(0);

    }

    int adjustPosition(final int position, final int positionOffsetPixels) {
        // A negative wrapped offset means the next page is already nearer the center, so the
        // labels move one page ahead; position 4 with offset -30 gives 5.
        if (positionOffsetPixels < 0) {
            return position + 1;
        } else {
            return position;
        }
    }

    // =========================================================
    // Override & implement methods
    // =========================================================

    @Override
    public void onPageSelected(final int position) {
        // Clears any slide padding so the label is centered again; the stored sura is one-based,
        // so page 0 is saved as sura 1.
        currentPageView.setPadding(0, 0, 0, 0);
        AppSettings.selectSura(this.getContext(), position + 1);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {

        // With width 400 and position 3, an offset of 100 wraps to 100 and keeps page 3. An offset
        // of 250 wraps to -150, which gives page 4. So past half the width the next name is
        // centered, and setText(adjusted - 1) puts names[adjusted] in the middle.
        int wrappedOffset = wrapOffset(positionOffsetPixels);
        int adjustedPosition = adjustPosition(position, wrappedOffset);

        setText(adjustedPosition - 1);
        updateTextColors(wrappedOffset);
        updateArrowVisibility(adjustedPosition);
        applyScrollOffset(wrappedOffset);

        currentPosition = adjustedPosition;
    }

    public void setupPages(final int position, final int pageCount, final PageInfoProvider pageInfoProvider) {
        setPageInfoProvider(pageInfoProvider);

        // pageCount is stored before setText, which compares against it to blank the next label;
        // setText(position - 1) centers page position.
        this.pageCount = pageCount;

        setText(position - 1);

        currentPosition = position;
    }

    public void setArrowIcons(final Drawable previousArrowIcon, final Drawable nextArrowIcon) {
        LinearLayout.LayoutParams params;

        previousArrow = new ImageView(getContext());
        previousArrow.setImageDrawable(previousArrowIcon);

        nextArrow = new ImageView(getContext());
        nextArrow.setImageDrawable(nextArrowIcon);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // The previous container is rebuilt as arrow then label, and the next arrow is appended
        // after its label, so both arrows sit on the outer sides.
        previousContainer.removeAllViews();
        previousContainer.addView(previousArrow, params);
        previousContainer.addView(previousPageView, params);

        previousPageView.setPadding(5, 0, 0, 0);
        nextPageView.setPadding(0, 0, 5, 0);

        arrowWidth = previousArrowIcon.getIntrinsicWidth() + 5;

        nextContainer.addView(nextArrow, params);

        // Hides the arrows at the ends immediately for the current page.
        updateArrowVisibility(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }

    void applyScrollOffset(final int positionOffsetPixels) {
        int textWidth = currentPageView.getWidth() - currentPageView.getPaddingLeft() - currentPageView.getPaddingRight();
        // validWidth is the gap between the center text and the side arrow: half the view width
        // minus half the text width minus arrowWidth. With width 400, text 100 and arrowWidth 0 it
        // is 150.
        int validWidth = getWidth() / 2 - textWidth / 2 - arrowWidth;

        if (positionOffsetPixels > 0) {
            int padding = Math.min(positionOffsetPixels, validWidth - getPaddingLeft() - 1);
            // Padding is doubled because the wrap_content label stays centered: right padding 2p
            // widens it by 2p and moves the text p pixels left, so the text follows the offset. An
            // offset of 50 gives padding 100.
            currentPageView.setPadding(0, 0, padding * 2, 0);
        } else {
            int padding = Math.max(positionOffsetPixels, -(validWidth - getPaddingRight()));
            currentPageView.setPadding(padding * -2, 0, 0, 0);
        }
    }

    void updateArrowVisibility(final int position) {
        // Does nothing until setArrowIcons creates both arrows. The previous arrow hides on page 0
        // and the next arrow on page pageCount - 1.
        if (previousArrow != null) {
            previousArrow.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            nextArrow.setVisibility(position == pageCount - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The color fades fully once the drag covers a quarter of the width. With width 400 and offset
     * 50 the factor is 0.5, so a focused r of 255 gives r = 255*0.5 + 190*0.5 = 222. Before
     * layout (width 0) the label stays fully focused.
     */
    void updateTextColors(final int positionOffsetPixels) {
        int absOffset = Math.abs(positionOffsetPixels);
        int totalWidth = getWidth();

        float factorFromFocusedToUnfocused = totalWidth == 0 ? 0 : absOffset / (totalWidth / 4f);
        factorFromFocusedToUnfocused = Math.min(1.0f, factorFromFocusedToUnfocused);

        float factorFromUnfocusedToFocused = 1 - factorFromFocusedToUnfocused;
        // Each channel blends linearly, and the int cast truncates toward zero.
        int r = (int) (focusedTextColors[0] * factorFromUnfocusedToFocused + unfocusedTextColors[0]
                * factorFromFocusedToUnfocused);
        int g = (int) (focusedTextColors[1] * factorFromUnfocusedToFocused + unfocusedTextColors[1]
                * factorFromFocusedToUnfocused);
        int b = (int) (focusedTextColors[2] * factorFromUnfocusedToFocused + unfocusedTextColors[2]
                * factorFromFocusedToUnfocused);

        currentPageView.setTextColor(Color.argb(255, r, g, b));
    }

    int wrapOffset(final int positionOffsetPixels) {
        // For offsets from 0 to below the width, the result falls in [-width/2, width/2). With
        // width 400, an offset of 100 stays 100 and 250 becomes -150.
        return ((getWidth() / 2 + positionOffsetPixels) % (getWidth())) - getWidth() / 2;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState: the parent's state comes from
        // "viewstate" and the page from "current", keeping the old value if it is absent. Labels
        // and arrows are then redone for that page.
        super.onRestoreInstanceState(((Bundle) state).getParcelable("viewstate"));
        currentPosition = ((Bundle) state).getInt("current", currentPosition);
        setText(currentPosition - 1);
        updateArrowVisibility(currentPosition);
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent state and the current page in one Bundle under the two keys that
        // onRestoreInstanceState reads.
        Parcelable state = super.onSaveInstanceState();
        Bundle b = new Bundle();
        b.putInt("current", currentPosition);
        b.putParcelable("viewstate", state);
        return b;
    }

    public void setFocusedTextColor(final int[] color) {
        // Copies the first three values into the existing array, so the caller's array is not
        // kept; it must hold at least three entries.
        System.arraycopy(color, 0, this.focusedTextColors, 0, 3);
        updateTextColors(0);
    }

    public void setOnClickListener(final IndicatorListener listener) {
        // This overloads View.setOnClickListener with a different parameter type rather than
        // overriding it. The stored listener is paired with separate handlers for the previous
        // container, center label and next container, each built from this view.
        this.onIndicatorClickListener = listener;
        this.previousContainer.setOnClickListener(new PreviousClickListener(this));
        this.currentPageView.setOnClickListener(new CenterClickListener(this));
        this.nextContainer.setOnClickListener(new NextClickListener(this));
    }

    public void setPageInfoProvider(final PageInfoProvider pageInfoProvider) {
        this.pageInfoProvider = pageInfoProvider;
    }

    void setText(final int position) {
        // position is the previous page: the center shows names[position+1] and the next label
        // names[position+2]. A negative position blanks the previous label, and position + 2 ==
        // pageCount blanks the next. With pageCount 5 and position 3, names[4] is centered and the
        // next label is empty.
        if (position < 0) {
            previousPageView.setText("");
        } else {
            previousPageView.setText(SuraNames.names[position]);
        }

        currentPageView.setText(SuraNames.names[position+1]);

        if (position + 2 == pageCount) {
            nextPageView.setText("");
        } else {
            nextPageView.setText(SuraNames.names[position + 2]);
        }
    }

    public void setUnfocusedTextColor(final int[] color) {
        // Side labels take the new color at once, and the center label is recomputed at offset 0,
        // so it keeps the focused color.
        System.arraycopy(color, 0, this.unfocusedTextColors, 0, 3);
        nextPageView.setTextColor(Color.argb(255, color[0], color[1], color[2]));
        previousPageView.setTextColor(Color.argb(255, color[0], color[1], color[2]));
        updateTextColors(0);
    }
}
