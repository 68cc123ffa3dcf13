/*
 * List adapter that draws one row per string in the given array. Each row shows the text, passed
 * through ArabicShaper when AppSettings.isRtlFont holds for the chosen font type, and its 1-based
 * number. Unless the boolean setting under key TrXXX is true, it also shows translation HTML for
 * entry position + 1 of chapterIndex. The constructor reads the display settings into static
 * fields and loads the typeface once. getView reuses inflated rows through a SuraViewHolder tag
 * and styles every row from MainAudioActivity.themeIndex, so a theme change followed by
 * notifyDataSetChanged restyles the visible rows.
 */
package com.jalrino.equran.english.lite.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.ArabicShaper;
import com.jalrino.equran.english.lite.AyahShareHelper;
import com.jalrino.equran.english.lite.FontLoader;
import com.jalrino.equran.english.lite.R;
import com.jalrino.equran.english.lite.preferences.AppSettings;

@SuppressLint("ResourceAsColor")
public class SuraListAdapter extends ArrayAdapter {

	private final Activity activity;
	private final String[] suras;
	/**
	 * These settings are static and are overwritten by each new adapter's constructor, so all
	 * instances share the latest values read.
	 */
	private static int scriptType = 0;
	private static int fontType = 0;
	private static int alignment = 0;
	private static int fontSize = 0;
	private static int lineHeight = 0;
	private final int chapterIndex;
	/**
	 * Static and replaced by each constructor; getView asks it for each row's translation HTML.
	 */
	static AyahShareHelper translator;
	/**
	 * Decided once from the font type; when true, each row's text is shaped before it is
	 * displayed.
	 */
	boolean convertScript;
	Typeface typeface = null;
	/**
	 * Set by the theme switch in getView before the translation HTML is built; it stays empty
	 * until a row is drawn with theme 0, 1 or 2.
	 */
	private String highlightColor = "";

	public SuraListAdapter(Activity activity, String[] suras, int chapterIndex) {
		super(activity, R.layout.rowlayout_sura, suras);
		this.activity = activity;
		this.suras = suras;
		this.chapterIndex = chapterIndex;
		// Defaults when a setting is missing: script 1, font 1, size 25, alignment 1, and line
		// height 100, a percentage that getView turns into a multiplier of 1.0.
		SuraListAdapter.scriptType = AppSettings.getInt(activity,
				"pKey_Quran_Script", 1);
		SuraListAdapter.fontType = AppSettings.getInt(activity,
				"pKey_AR_Font", 1);
		SuraListAdapter.fontSize = AppSettings.getInt(activity,
				"pKey_AR_FontSize", 25);
		SuraListAdapter.alignment = AppSettings.getInt(activity,
				"pKey_AR_Alignment", 1);
		SuraListAdapter.lineHeight = AppSettings.getInt(activity,
				"pKey_AR_LineHeight", 100);

		translator = new AyahShareHelper(activity);
		// Loaded once here rather than per row; the same Typeface is set on every row's name view.
		typeface = FontLoader.loadFont(activity, fontType);
		this.convertScript = AppSettings.isRtlFont(fontType);

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; the holder caches the child views
		// so later calls skip findViewById.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.rowlayout_sura, null);

			SuraViewHolder viewHolder = new SuraViewHolder();

			viewHolder.urduName = (TextView) convertView
					.findViewById(R.id.txtUrduName);
			viewHolder.urduTranslation = (TextView) convertView
					.findViewById(R.id.txtUrduTranslation);
			viewHolder.englishName = (TextView) convertView
					.findViewById(R.id.txtEnglishName);
			viewHolder.index = (TextView) convertView
					.findViewById(R.id.txtIndex);
			viewHolder.ayahIndicator = (ImageView) convertView
					.findViewById(R.id.imgAyahIndicator);
			convertView.setTag(viewHolder);
		}

		// Every view built here carries a SuraViewHolder tag, so the cast also holds for recycled
		// rows.
		SuraViewHolder holder = (SuraViewHolder) convertView.getTag();

		// Styling runs on every call, not only on inflation, because a recycled row may still
		// carry another theme's colors. Themes 1 and 2 add a black shadow with radius 1 and offset
		// 1,1, while theme 0 sets a zero radius, which removes the shadow. Any other index leaves
		// the row's previous colors and highlightColor unchanged.
		switch (MainAudioActivity.themeIndex) {
		case 1:
			holder.urduName.setTextColor(activity.getResources().getColor(
					R.color.yellow5));
			holder.urduName.setShadowLayer(1, 1, 1, activity.getResources().getColor(R.color.black));
			holder.index.setTextColor(activity.getResources().getColor(
					R.color.black));
			holder.index.setShadowLayer(1, 1, 1, activity.getResources().getColor(R.color.black));
			holder.urduTranslation.setTextColor(activity.getResources()
					.getColor(R.color.yellow5));
			holder.englishName.setTextColor(activity.getResources().getColor(
					R.color.yellow5));
			holder.ayahIndicator.setImageResource(R.drawable.ic_ayah_g);
			highlightColor = "#729d59";
			break;
		case 2:
			holder.urduName.setTextColor(activity.getResources().getColor(
					R.color.gray20));
			holder.urduName.setShadowLayer(1, 1, 1, activity.getResources().getColor(R.color.black));
			holder.index.setTextColor(activity.getResources().getColor(
					R.color.gray20));
			holder.index.setShadowLayer(1, 1, 1, activity.getResources().getColor(R.color.black));
			holder.urduTranslation.setTextColor(activity.getResources()
					.getColor(R.color.gray20));
			holder.englishName.setTextColor(activity.getResources().getColor(
					R.color.gray20));
			holder.ayahIndicator.setImageResource(R.drawable.ic_ayah_k);
			highlightColor = "#666666";
			break;
		case 0:
			holder.urduName.setTextColor(activity.getResources().getColor(
					R.color.gray75));
			holder.urduName.setShadowLayer(0, 0, 0, R.color.black);
			holder.index.setTextColor(activity.getResources().getColor(
					R.color.gray75));
			holder.index.setShadowLayer(0, 0, 0, R.color.black);
			holder.urduTranslation.setTextColor(activity.getResources()
					.getColor(R.color.gray75));
			holder.englishName.setTextColor(activity.getResources().getColor(
					R.color.gray75));
			holder.ayahIndicator.setImageResource(R.drawable.ic_ayah_b);
			highlightColor = "#0099cc";
			break;
		}

		// Left gravity applies only when alignLeft is set and forceRightAlign is not; the name
		// view's gravity is then overwritten again from the alignment setting.
		if (AppPreferenceActivity.alignLeft == true
				&& AppPreferenceActivity.forceRightAlign == false) {
			holder.urduName.setGravity(Gravity.LEFT);
			holder.urduTranslation.setGravity(Gravity.LEFT);
		} else {
			holder.urduName.setGravity(Gravity.RIGHT);
			holder.urduTranslation.setGravity(Gravity.RIGHT);
		}

		holder.urduName.setTypeface(typeface);
		// The size comes from MainAudioActivity.fontSize, not from the fontSize setting read in
		// the constructor.
		holder.urduName.setTextSize(MainAudioActivity.fontSize);
		// Line height is stored as a percentage, so 100 gives a multiplier of 1.0 and 150 gives
		// 1.5, with 10 extra pixels added on top.
		holder.urduName.setLineSpacing(10, (float) (lineHeight / 100.0));
		holder.urduName.setGravity(AppPreferenceActivity
				.getGravity(alignment));

		String text = suras[position];
		if (convertScript) {
			text = ArabicShaper.shapeText(text);
		}

		holder.urduName.setText(text);

		// Row numbers are 1-based, so position 0 shows 1.
		holder.index.setText(String.valueOf(position + 1));
		// Both secondary views are hidden first, so a recycled row never keeps a translation from
		// its earlier position; englishName becomes visible again only when translations are
		// enabled.
		holder.urduTranslation.setVisibility(View.GONE);
		holder.englishName.setVisibility(View.GONE);

		if (!AppSettings.getBoolean(activity, "TrXXX")) {
			// Requests entry position + 1, which matches the displayed number, using the current
			// theme's highlight color.
			String temp = translator.getTranslationHtml(activity,
					highlightColor, chapterIndex, position + 1, true);
			// Both branches make englishName visible; the else branch sets empty text instead of
			// parsing HTML.
			if (temp != "") {
				holder.englishName
						.setText(Html.fromHtml(temp));
				holder.englishName.setVisibility(View.VISIBLE);
			} else {
				holder.englishName.setText("");
				holder.englishName.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
