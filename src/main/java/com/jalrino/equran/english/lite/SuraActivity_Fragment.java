/*
 * Runs the sura reader: a ViewPager with one page per sura, a page indicator with a sliding-drawer
 * header, and a display-options panel for Quran script, Arabic alignment, typefaces, font sizes
 * and line heights. onCreate applies the window settings, inflates the layout, then calls
 * findViews, loadPreferences and setupViewPager in that order, because each step needs the views
 * or values set by the one before it. The settings sit in package-static fields, which the static
 * toggleHeader also uses. Most option handlers update a field, save it through AppSettings and
 * call notifyDataSetChanged so the pages redraw. The page in view is saved as a 1-based sura
 * number on destroy and read back at the next start.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

/**
 * Acts as the one click listener and item-selected listener for its own controls. It tells the
 * source apart by comparing it by reference with the fields that findViews fills.
 */
public class SuraActivity_Fragment extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
    /**
     * These are static so the static toggleHeader can reach them without an instance. They hold
     * nothing until findViews and setupViewPager have run in onCreate.
     */
    static SuraPagerAdapter pagerAdapter;
    static ViewPagerIndicator pageIndicator;
    static RelativeLayout indicatorLayout;
    static SlidingDrawer slidingDrawer;
    ViewPager viewPager;
    AppMenuHelper menuHandler;

    /**
     * Read from the launching intent's "Fav_Ayah" extra in loadPreferences, and 0 when the extra
     * is absent.
     */
    static int favoriteAyah = 0;
    /** The sura the reader opened at: only its page scrolls to favoriteAyah. */
    static int favoriteSura = 0;
    /**
     * Written to settings as the last ayah in onDestroy.
     */
    static int savedAyah = 0;
        
    ImageButton zoomButton;
    ImageButton prevButton;
    ImageButton backButton;
    ImageButton themeButton;
    ImageButton infoButton;
    
    private TextView translationText;
    private ImageButton menuButton;
    private ImageButton resetTranslationButton;
    
    LinearLayout displayOptionsLayout;
    LinearLayout colorReferenceLayout;

    /**
     * True while the display-options panel is off screen. It decides whether zoom opens or closes
     * the panel and whether back finishes the activity.
     */
    boolean optionsHidden = true;
    
    /**
     * These are the window settings applied in onCreate. onRestart compares fresh settings against
     * them to decide whether the activity must be restarted.
     */
    private Boolean noTitle = true;
    private Boolean showStatusBar = true;
    private Boolean autoRotate = true;
    private int orientation = 2;
    
    /**
     * Starts true on every load, because loadPreferences sets it and opens the drawer without
     * reading the saved value. toggleHeader flips it and persists it.
     */
    static boolean headerVisible;
    /**
     * Used as the pre-checked row in the theme dialog and passed on to the sura info screen.
     */
    static int themeIndex;
    
    static Typeface quranTypeface;
    static Typeface arabicTypeface;
    static Typeface translationBoldTypeface = null;
    static Typeface translationTypeface;
    
    /**
     * quranScript, arabicFont and arabicAlignment are 1-based setting values. Their spinners are
     * 0-based, so every setSelection subtracts 1 and every comparison adds 1 to the position.
     */
    static int quranScript = 0;
    Spinner quranScriptSpinner;    
    ImageButton quranScriptReset;
    ImageButton quranScriptOpen;
    
    static int arabicFont = 0;
    static int arabicAlignment = 0;
    /**
     * Stored in raw units where 25 shows as 100%. Line heights are plain percentages, with 100 as
     * the default.
     */
    static int arabicFontSize = 0;
    static int arabicLineHeight = 0;
    
    Spinner arabicAlignmentSpinner;
    ImageButton arabicAlignmentReset;
    ImageButton arabicAlignmentOpen;
    
    TextView fontSizeText;
    ImageButton fontSizeLeft;
    ImageButton fontSizeRight;

    TextView lineHeightText;
    ImageButton lineHeightLeft;
    ImageButton lineHeightRight;

    static boolean showTranslator = false;
    
    Spinner arabicTypefaceSpinner;
    ImageButton arabicTypefaceReset;
    ImageButton arabicTypefaceOpen;
    
    CheckBox translatorCheckBox;
    
    private static int ltrFont = 0;
    /**
     * Stored in raw units where 14 shows as 100% on the translation size label.
     */
    static int ltrFontSize = 0;
    static int ltrLineHeight = 0;
    
    /**
     * The RTL values are loaded and reset here, but no control in this class changes them.
     */
    private static int rtlFont = 0;
    static int rtlFontSize = 0;
    static int rtlLineHeight = 0;
    
    TextView ltrFontSizeText;
    ImageButton ltrFontSizeLeft;
    ImageButton ltrFontSizeRight;
    
    TextView ltrLineHeightText;
    ImageButton ltrLineHeightLeft;
    ImageButton ltrLineHeightRight;

    /**
     * The 1-based sura loaded from settings. The pager's first page is index currentSura - 1.
     */
    private int currentSura;
    
    Spinner ltrTypefaceSpinner;
    ImageButton ltrTypefaceReset;
    ImageButton ltrTypefaceOpen;
    
    /**
     * Shown while the activity hands off to bookmarks. onPause dismisses it so it does not outlive
     * the window.
     */
    ProgressDialog loadingDialog = null;
    
    private void showThemeDialog()
    {
        // The dialog marks row themeIndex as checked. The ThemeChoiceListener built with this
        // activity handles the choice.
        final CharSequence themes[] = {"Elegant", "Traditional", "Night Mode"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a theme");        
        builder.setIcon(R.drawable.btn_theme);
        builder.setSingleChoiceItems(themes, themeIndex, new ThemeChoiceListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    private void setNoTitle(Boolean noTitle)
    {
        // Window features must be requested before setContentView, so onCreate calls this ahead of
        // inflating the layout.
        if (noTitle)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // FLAG_FULLSCREEN is set only when the title is removed and the status bar is hidden.
            if (!showStatusBar)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    private void setOrientation(Boolean autoRotate, int orientation)
    {
        // Applied only when auto-rotate is off. 1 requests portrait
        // and any other value landscape. Otherwise no orientation is requested.
        if (!autoRotate)
        {
            // For example, a stored orientation of 2, which is the field default, locks the screen
            // to landscape.
            if (orientation == 1)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    
    /**
     * The indicator, its layout and the drawer are hidden or shown together, and the new state is
     * saved under "pKey_SuraHeadVisibility". The static fields must already be set by onCreate, or
     * this call fails with a null reference.
     */
    static void toggleHeader(Context context)
    {
        if (headerVisible)
        {
            headerVisible = false;
            pageIndicator.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            slidingDrawer.close();
        }
        else
        {
            headerVisible = true;
            pageIndicator.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            slidingDrawer.open();
        }

        AppSettings.setBoolean(context, "pKey_SuraHeadVisibility", headerVisible);
        
        //Redraw current pages
        pagerAdapter.notifyDataSetChanged();
    }
    
    /**
     * A tap on the current sura's name in the indicator toggles the header, as a tap on an ayah does.
     */
    static void onIndicatorClicked(SuraActivity_Fragment activity)
    {
        // Takes the activity so it can serve as the Context that toggleHeader needs for saving.
        toggleHeader(activity);
    }
    
    /**
     * Both option panels start hidden to match optionsHidden = true. indicatorLayout and
     * slidingDrawer are assigned to the static fields here.
     */
    private void findViews()
    {
        indicatorLayout = (RelativeLayout) findViewById(R.id.RL_indicator);
        slidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);

        zoomButton = (ImageButton) findViewById(R.id.btn_zoom);
        prevButton = (ImageButton) findViewById(R.id.btn_prev);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        themeButton = (ImageButton) findViewById(R.id.btn_next);
        infoButton = (ImageButton) findViewById(R.id.btn_info);
        translationText = (TextView) findViewById(R.id.txtTranslation);
        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        resetTranslationButton = (ImageButton) findViewById(R.id.btnResetTranslation);
               
        translatorCheckBox = (CheckBox) findViewById(R.id.chkTranslator);
        
        displayOptionsLayout = (LinearLayout) findViewById(R.id.ll_DisplayOptions);
        displayOptionsLayout.setVisibility(View.GONE);
        
        colorReferenceLayout = (LinearLayout) findViewById(R.id.colorReference);
        colorReferenceLayout.setVisibility(View.GONE);

        quranScriptSpinner = (Spinner) findViewById(R.id.cmbAR_Script);
        quranScriptReset = (ImageButton) findViewById(R.id.btn_cmbAR_Script_Reset);
        quranScriptOpen = (ImageButton) findViewById(R.id.btn_cmbAR_Script_Open);
        
        arabicAlignmentSpinner = (Spinner) findViewById(R.id.cmbAR_Alignment);
        arabicAlignmentReset = (ImageButton) findViewById(R.id.btn_cmbAR_Alignment_Reset);
        arabicAlignmentOpen = (ImageButton) findViewById(R.id.btn_cmbAR_Alignment_Open);
        
        fontSizeText = (TextView) findViewById(R.id.txtFontSize);
        fontSizeLeft = (ImageButton) findViewById(R.id.btnFontSizeLeft);
        fontSizeRight = (ImageButton) findViewById(R.id.btnFontSizeRight);
        
        lineHeightText = (TextView) findViewById(R.id.txtLineHeight);
        lineHeightLeft = (ImageButton) findViewById(R.id.btnLineHeightLeft);
        lineHeightRight = (ImageButton) findViewById(R.id.btnLineHeightRight);
        
        arabicTypefaceSpinner = (Spinner) findViewById(R.id.cmbAR_Typeface);
        arabicTypefaceReset = (ImageButton) findViewById(R.id.btn_cmbAR_Typeface_Reset);
        arabicTypefaceOpen = (ImageButton) findViewById(R.id.btn_cmbAR_Typeface_Open);
        
        ltrFontSizeText = (TextView) findViewById(R.id.txtLTR_FontSize);
        ltrFontSizeLeft = (ImageButton) findViewById(R.id.btnLTR_FontSizeLeft);
        ltrFontSizeRight = (ImageButton) findViewById(R.id.btnLTR_FontSizeRight);
        
        ltrLineHeightText = (TextView) findViewById(R.id.txtLTR_LineHeight);
        ltrLineHeightLeft = (ImageButton) findViewById(R.id.btnLTR_LineHeightLeft);
        ltrLineHeightRight = (ImageButton) findViewById(R.id.btnLTR_LineHeightRight);
        
        ltrTypefaceSpinner = (Spinner) findViewById(R.id.cmbLTR_Typeface);
        ltrTypefaceReset = (ImageButton) findViewById(R.id.btn_cmbLTR_Typeface_Reset);
        ltrTypefaceOpen = (ImageButton) findViewById(R.id.btn_cmbLTR_Typeface_Open);
    }
    
    /**
     * Must run after findViews, because it writes into the views, and before setupViewPager, which
     * reads currentSura. hideOptions also reruns it, which reopens the drawer and rereads
     * favoriteAyah from the intent.
     */
    private void loadPreferences()
    {
        // The zoom button glows until it is first tapped, because onClick then stores false under
        // this key.
        if (AppSettings.getBoolean(this, "pKey_btn_fontsize_glow", true))
            zoomButton.setBackgroundResource(R.drawable.btn_fontsize_glow);
       
        currentSura = AppSettings.getSavedSura(this);
        
        favoriteAyah = getIntent().getIntExtra("Fav_Ayah", 0);
        
        headerVisible = true;
        slidingDrawer.open();
       
        translationText.setText(AppSettings.getTranslationName(this));
        
        quranScript = AppSettings.getInt(this, "pKey_Quran_Script", 1);
        arabicFont = AppSettings.getInt(this, "pKey_AR_Font", 1);
        arabicFontSize = AppSettings.getInt(this, "pKey_AR_FontSize", 25);
        arabicAlignment = AppSettings.getInt(this, "pKey_AR_Alignment", 1);
        arabicLineHeight = AppSettings.getInt(this, "pKey_AR_LineHeight", 100);
        
        showTranslator = AppSettings.getBoolean(this, "pKey_TransName", true);
        
        ltrFont = AppSettings.getInt(this, "pKey_LTR_Font", 1);
        ltrFontSize = AppSettings.getInt(this, "pKey_LTR_FontSize", 14);
        ltrLineHeight = AppSettings.getInt(this, "pKey_LTR_LineHeight", 100);
        
        rtlFont = AppSettings.getInt(this, "pKey_RTL_Font", 1);
        rtlFontSize = AppSettings.getInt(this, "pKey_RTL_FontSize", 14);
        rtlLineHeight = AppSettings.getInt(this, "pKey_RTL_LineHeight", 100);
        
        // The Quran typeface is always loaded as font 1, whatever the Arabic font setting is.
        // Translation typefaces are loaded from ltrFont.
        quranTypeface = FontLoader.loadFont(this, 1);
        arabicTypeface = FontLoader.loadFont(this, arabicFont);
        
        translationBoldTypeface = FontLoader.loadUrduFont(this, ltrFont);
        translationTypeface = FontLoader.loadSystemFont(this, ltrFont);
        
        quranScriptSpinner.setSelection(quranScript - 1);
        arabicAlignmentSpinner.setSelection(arabicAlignment - 1);
        // The label scales the raw size against 25 using integer division. For example, 30 gives
        // 3000 / 25 = 120%.
        fontSizeText.setText(arabicFontSize * 100 / 25 + "%");
        lineHeightText.setText(arabicLineHeight + "%");
        
        // The typeface spinner gets its adapter here, so the setSelection call below indexes into
        // the label array chosen for this API level.
        setupTypefaceSpinner();
        
        arabicTypefaceSpinner.setSelection(arabicFont - 1);
        
        translatorCheckBox.setChecked(showTranslator);
        
        // The same kind of label scaled against 14, truncated by integer division. For example, 16
        // gives 1600 / 14 = 114%.
        ltrFontSizeText.setText(ltrFontSize * 100 / 14 + "%");
        ltrLineHeightText.setText(ltrLineHeight + "%");
        
        ltrTypefaceSpinner.setSelection(ltrFont - 1);
    }

    private void setupTypefaceSpinner()
    {
        // The two label arrays are chosen by the platform-level check in FontLoader, so positions
        // can mean different fonts on different devices.
        if (FontLoader.isJellyBeanMr2OrLater())
        {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.AR_Typeface_Labels1, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            arabicTypefaceSpinner.setAdapter(adapter);

        }
        else{
            
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.AR_Typeface_Labels2, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            arabicTypefaceSpinner.setAdapter(adapter);
        }
    }
    
    private void setupViewPager()
    {
        // Each call builds a new adapter and stores it in the static field that the handlers and
        // toggleHeader redraw through.
        pagerAdapter = new SuraPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // currentSura is 1-based, so sura 2 opens page 1.
        viewPager.setCurrentItem(currentSura - 1);
        // Records the sura the reader opened at, before any swiping.
        favoriteSura = currentSura;
        
        pageIndicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        // The indicator is registered as the page-change listener, so it follows swipes.
        // setupPages starts it at the same page index.
        viewPager.setOnPageChangeListener(pageIndicator);
        pageIndicator.setupPages(currentSura - 1, pagerAdapter.getCount(), pagerAdapter);
        
        Resources resources = getResources();
        Drawable arrowLeft = resources.getDrawable(R.drawable.indicator_prev_arrow);
        Drawable arrowRight = resources.getDrawable(R.drawable.indicator_next_arrow);
        
        // The focused text colour is passed to the indicator as an int array.
        pageIndicator.setFocusedTextColor(new int[] {255, 0, 0});
        pageIndicator.setArrowIcons(arrowLeft, arrowRight);
        // A SuraNavigationListener built with this activity handles taps on the indicator.
        pageIndicator.setOnClickListener(new SuraNavigationListener(this));
    }

    private void setupTabs()
    {
        // setup() must come before addTab when the TabHost is found in a layout rather than hosted
        // by a TabActivity.
        TabHost tabHost = (TabHost) findViewById(R.id.mytabhost);
        tabHost.setup();
        
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab1");
        tabSpec.setContent(R.id.layoutTab1);
        tabSpec.setIndicator("Quran");
        tabHost.addTab(tabSpec);
        
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("tab2");
        tabSpec2.setContent(R.id.layoutTab2);
        tabSpec2.setIndicator("Translations");
        tabHost.addTab(tabSpec2);
        
        // Each tab title is recoloured by looking up the standard title TextView inside each tab
        // indicator.
        for(int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) 
        {
          TextView myTV = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
          myTV.setTextColor(getResources().getColor(R.color.gray20));
        }
        
        tabHost.setCurrentTab(0);
        
        // The lite warning text stays hidden unless the lite flag is set.
        if (AppPreferenceActivity.isLiteVersion)
        {
            TextView textView = (TextView) findViewById(R.id.txteQuranLiteWarning);
            textView.setVisibility(View.VISIBLE);
        }
    }
    
    private void setupSlidingDrawer()
    {
        // The drawer listeners receive the handle button, presumably so they can change its look
        // on open and close. It starts with the slide-down background.
        Button handleButton = (Button) findViewById(R.id.handle);       
        handleButton.setBackgroundResource(R.drawable.slide_down);

        slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this, handleButton));
        slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this, handleButton));
    }
    
    /**
     * Writes the same defaults that loadPreferences falls back to. It does not touch the in-memory
     * fields, so a loadPreferences call must follow.
     */
    private void resetPreferences()
    {
        AppSettings.saveInt(this, "pKey_Quran_Script", 1);
        AppSettings.saveInt(this, "pKey_AR_Alignment", 1);
        AppSettings.saveInt(this, "pKey_AR_Font", 1);
        AppSettings.saveInt(this, "pKey_AR_FontSize", 25);
        AppSettings.saveInt(this, "pKey_AR_LineHeight", 100);
        AppSettings.saveInt(this, "pKey_LTR_Font", 1);
        AppSettings.saveInt(this, "pKey_LTR_FontSize", 14);
        AppSettings.saveInt(this, "pKey_LTR_LineHeight", 100);
        AppSettings.saveInt(this, "pKey_RTL_Font", 1);
        AppSettings.saveInt(this, "pKey_RTL_FontSize", 14);
        AppSettings.saveInt(this, "pKey_RTL_LineHeight", 100);
        AppSettings.setBoolean(this, "pKey_TransName", true);
    }
    
    private void hideOptions()
    {
        // Slides the panels 1200 pixels down over 500 ms. Visibility is set to GONE right away, so
        // the panels leave layout without waiting for the animation to end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 1200);
        translateAnimation.setDuration(500);
        translateAnimation.setStartOffset(0);
        displayOptionsLayout.startAnimation(translateAnimation);
        colorReferenceLayout.startAnimation(translateAnimation);
        
        displayOptionsLayout.setVisibility(View.GONE);
        colorReferenceLayout.setVisibility(View.GONE);
        optionsHidden = true;
        
        //Reset preferences
        if (AppPreferenceActivity.isLiteVersion)
        {
            // In the lite version, closing the panel discards every display change. Defaults are
            // saved, reloaded into fields and views, and the pages are redrawn.
            resetPreferences();
            
            //Reload Preferences
            loadPreferences();
            
            //Redraw current pages
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void showOptions()
    {
        // Visibility must be set before the animation starts, or the slide would run on a view
        // that is gone. setFillAfter keeps the panels at their end position.
        displayOptionsLayout.setVisibility(View.VISIBLE);
        colorReferenceLayout.setVisibility(View.VISIBLE);
        
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 1200, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setStartOffset(0);
        translateAnimation.setFillAfter(true);
        
        displayOptionsLayout.startAnimation(translateAnimation);
        colorReferenceLayout.startAnimation(translateAnimation);
        optionsHidden = false;
    }
    
    public void openBookmarks()
    {
        // The dialog is not cancelable. The activity finishes before FavoritesActivity starts, and
        // onPause dismisses the dialog.
        loadingDialog = ProgressDialog.show(this,"", "Loading. Please wait...", true, false);
        finish();
        startActivity(new Intent(this, FavoritesActivity.class));
    }
    
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Requests a 32-bit RGBA window format once the window exists.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open options panel, which in lite mode also resets settings. Only a
        // second press leaves the activity.
        if (optionsHidden)    
            finish();
        else
            hideOptions();
    }
    
    @Override
    public void onClick(View v) 
    {        
        // Toggles the options panel. It also clears the glow flag, so loadPreferences stops
        // applying the glowing background.
        if (v == zoomButton)
        {
            if (optionsHidden)
                showOptions();
            else
                hideOptions();
            
            // Saved on every zoom tap, whether the panel opened or closed.
            AppSettings.setBoolean(this, "pKey_btn_fontsize_glow", false);
        }
        else if (v == prevButton)
            AppSettings.showPrevious(this);
        
        else if (v == backButton)
            finish();

        else if (v == themeButton)
            showThemeDialog();
        
        else if (v == infoButton)        
            AppSettings.showSuraInfo(this, (viewPager.getCurrentItem() + 1), themeIndex);
         
        else if (v == translationText)
            startActivity(new Intent(this, TranslationActivity.class));
        
        else if (v == menuButton)
            openOptionsMenu();
        
        else if (v == resetTranslationButton)
        {            
            // The translation is reset only while the "TrXXX" flag reads false. Afterwards the
            // pages and the translation label show the reset choice.
            if (!AppSettings.getBoolean(this, "TrXXX"))
            {
                TranslationActivity.resetPreferences(this);
                pagerAdapter.notifyDataSetChanged();
                translationText.setText(AppSettings.getTranslationName(this));
            }
        }
        //////////////////////Display Options
        else if (v == quranScriptReset)
        {
            // Reset always saves script 1. The spinner and pages change only if the spinner was
            // showing another script.
            quranScript = 1;
            
            AppSettings.saveInt(this, "pKey_Quran_Script", quranScript);
            
            // A spinner at position 0 already shows script 1, so nothing more is done.
            if (quranScript != quranScriptSpinner.getSelectedItemPosition() + 1)            
            {
                AppSettings.saveInt(this, "pKey_Quran_Script", quranScript);
                quranScriptSpinner.setSelection(quranScript - 1);
                pagerAdapter.notifyDataSetChanged();
            }
        }            
        else if (v == quranScriptOpen)
            quranScriptSpinner.performClick();
        //////////////////////Arabic
        else if (v == arabicAlignmentReset)
        {
            // Unlike the script reset, nothing is saved when the spinner already shows alignment
            // 1.
            arabicAlignment = 1;
            
            if (arabicAlignment != arabicAlignmentSpinner.getSelectedItemPosition() + 1)            
            {
                AppSettings.saveInt(this, "pKey_AR_Alignment", arabicAlignment);
                arabicAlignmentSpinner.setSelection(arabicAlignment - 1);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == arabicAlignmentOpen)
            arabicAlignmentSpinner.performClick();

        else if (v == fontSizeLeft)
        {
            // The size steps by 5 and stops once it is not above 15. From the default 25 it goes
            // to 20, then 15, which shows as 60%.
            if (arabicFontSize > 15)
            {
                arabicFontSize = arabicFontSize - 5;
                fontSizeText.setText(arabicFontSize * 100 / 25 + "%");
                AppSettings.saveInt(this, "pKey_AR_FontSize", arabicFontSize);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == fontSizeRight)
        {
            // The size steps up by 5 while below 100, so from 95 it reaches 100, which shows as
            // 400%.
            if (arabicFontSize < 100)
            {
                arabicFontSize = arabicFontSize + 5;
                fontSizeText.setText(arabicFontSize * 100 / 25 + "%");
                AppSettings.saveInt(this, "pKey_AR_FontSize", arabicFontSize);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == lineHeightLeft)
        {
            //Line Height Range: 70 - 200
            if (arabicLineHeight > 70)
            {
                // Steps of 10 from the default 100 reach 70, then the guard stops further
                // decreases.
                arabicLineHeight -= 10;
                lineHeightText.setText(arabicLineHeight + "%");
                AppSettings.saveInt(this, "pKey_AR_LineHeight", arabicLineHeight);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == lineHeightRight)
        {
            if (arabicLineHeight < 200)
            {
                // From 190 one more step reaches 200, which is the cap.
                arabicLineHeight += 10;
                lineHeightText.setText(arabicLineHeight + "%");
                AppSettings.saveInt(this, "pKey_AR_LineHeight", arabicLineHeight);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        
        else if (v == arabicTypefaceReset)
        {
            //Default Typeface
            arabicFont = 1;
            
            // Changing the typeface also replaces the line height with the font's default from
            // getDefaultLineHeight. This matches what choosing a font from the spinner does.
            if (arabicFont != arabicTypefaceSpinner.getSelectedItemPosition() + 1) 
            {
                AppSettings.saveInt(this, "pKey_AR_Font", arabicFont);
                arabicTypefaceSpinner.setSelection(arabicFont - 1);
                arabicTypeface = FontLoader.loadFont(this, arabicFont);
                arabicLineHeight = AppPreferenceActivity.getDefaultLineHeight(this, arabicFont); 
                AppSettings.saveInt(this, "pKey_AR_LineHeight", arabicLineHeight);
                lineHeightText.setText(arabicLineHeight + "%");
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == arabicTypefaceOpen)
            arabicTypefaceSpinner.performClick();
        //////////////////////Translation
        else if (v == ltrFontSizeLeft)
        {
            // Translation size steps by 2 and stops once it is not above 8. From 14 it goes to 12,
            // 10, then 8, which shows as 8 * 100 / 14 = 57%.
            if (ltrFontSize > 8)
            {
                ltrFontSize = ltrFontSize - 2;
                ltrFontSizeText.setText(ltrFontSize * 100 / 14 + "%");
                AppSettings.saveInt(this, "pKey_LTR_FontSize", ltrFontSize);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == ltrFontSizeRight)
        {
            // Increases stop at 48, which shows as 4800 / 14 = 342%.
            if (ltrFontSize < 48)
            {
                ltrFontSize = ltrFontSize + 2;
                ltrFontSizeText.setText(ltrFontSize * 100 / 14 + "%");
                AppSettings.saveInt(this, "pKey_LTR_FontSize", ltrFontSize);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == ltrLineHeightLeft)
        {
            // Translation line height shares the 70 to 200 range and step of 10 used by the Arabic
            // text.
            if (ltrLineHeight > 70)
            {
                ltrLineHeight -= 10;
                ltrLineHeightText.setText(ltrLineHeight + "%");
                AppSettings.saveInt(this, "pKey_LTR_LineHeight", ltrLineHeight);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == ltrLineHeightRight)
        {
            if (ltrLineHeight < 200)
            {
                ltrLineHeight += 10;
                ltrLineHeightText.setText(ltrLineHeight + "%");
                AppSettings.saveInt(this, "pKey_LTR_LineHeight", ltrLineHeight);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == ltrTypefaceReset)
        {
          //Default Typeface
            ltrFont = 1;
            
            // Only the regular translation typeface is reloaded here; the bold one set in
            // loadPreferences is left as it was.
            if (ltrFont != ltrTypefaceSpinner.getSelectedItemPosition() + 1) 
            {
                AppSettings.saveInt(this, "pKey_LTR_Font", ltrFont);
                ltrTypefaceSpinner.setSelection(ltrFont - 1);
                translationTypeface = FontLoader.loadSystemFont(this, ltrFont);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (v == ltrTypefaceOpen)
            ltrTypefaceSpinner.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        // Window settings must be read and applied before setContentView, because
        // requestWindowFeature fails once content is set.
        super.onCreate(savedInstanceState);

        noTitle = AppSettings.isTitleBarHidden(this);
        showStatusBar = AppSettings.isStatusBarVisible(this);
        setNoTitle(noTitle);
        autoRotate = AppSettings.isAutoRotate(this);
        orientation = AppSettings.getOrientation(this);
        setOrientation(autoRotate, orientation);
        
        setContentView(R.layout.sura_fragment_pager);
        
        // Order matters: findViews fills the fields that loadPreferences writes into, and
        // setupViewPager needs currentSura from loadPreferences.
        findViews();
        loadPreferences();
        setupViewPager();
        setupSlidingDrawer();
        setupTabs();
        
        menuHandler = new AppMenuHelper(this);
        
        zoomButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        translationText.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        resetTranslationButton.setOnClickListener(this);
        
        quranScriptReset.setOnClickListener(this);
        quranScriptOpen.setOnClickListener(this);
        arabicAlignmentReset.setOnClickListener(this);
        arabicAlignmentOpen.setOnClickListener(this);
        
        fontSizeLeft.setOnClickListener(this);
        fontSizeRight.setOnClickListener(this);
        
        lineHeightLeft.setOnClickListener(this);
        lineHeightRight.setOnClickListener(this);
        
        arabicTypefaceReset.setOnClickListener(this);
        arabicTypefaceOpen.setOnClickListener(this);
        
        // The checkbox is given this click listener, but no branch in onClick matches it. Its
        // changes are handled by the TransNameCheckListener set below.
        translatorCheckBox.setOnClickListener(this);
        
        ltrFontSizeLeft.setOnClickListener(this);
        ltrFontSizeRight.setOnClickListener(this);
        
        ltrLineHeightLeft.setOnClickListener(this);
        ltrLineHeightRight.setOnClickListener(this);
        
        ltrTypefaceReset.setOnClickListener(this);
        ltrTypefaceOpen.setOnClickListener(this);
        
        // Listeners are attached after loadPreferences has set the selections. The guards in
        // onItemSelected keep any callback for an unchanged position from saving or redrawing.
        quranScriptSpinner.setOnItemSelectedListener(this);
        arabicAlignmentSpinner.setOnItemSelectedListener(this);
        arabicTypefaceSpinner.setOnItemSelectedListener(this);
        ltrTypefaceSpinner.setOnItemSelectedListener(this);
        
        translatorCheckBox.setOnCheckedChangeListener(new TransNameCheckListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // option_menu2 is inflated for this screen. Its items are dispatched in
        // onMenuItemSelected.
        getMenuInflater().inflate(R.menu.option_menu2, menu);
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stored 1-based, the same numbering getSavedSura hands back to currentSura.
        AppSettings.selectSura(this, (viewPager.getCurrentItem() + 1));
        AppSettings.saveLastAyah(this, savedAyah);
    }
    
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) 
    {
        // Each branch acts only when the picked position differs from the stored value. For
        // example, picking position 2 stores script 3 and redraws.
        if (parent == quranScriptSpinner)
        {
            if (quranScript != quranScriptSpinner.getSelectedItemPosition() + 1)
            {
                quranScript = quranScriptSpinner.getSelectedItemPosition() + 1;
                AppSettings.saveInt(this, "pKey_Quran_Script", quranScript);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (parent == arabicAlignmentSpinner)
        {
            if (arabicAlignment != arabicAlignmentSpinner.getSelectedItemPosition() + 1)
            {
                arabicAlignment = arabicAlignmentSpinner.getSelectedItemPosition() + 1;
                AppSettings.saveInt(this, "pKey_AR_Alignment", arabicAlignment);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (parent == arabicTypefaceSpinner)
        {
            // A new Arabic font also brings its default line height, which is saved and shown on
            // the line height label.
            if (arabicFont != arabicTypefaceSpinner.getSelectedItemPosition() + 1)            
            {
                arabicFont = arabicTypefaceSpinner.getSelectedItemPosition() + 1;
                AppSettings.saveInt(this, "pKey_AR_Font", arabicFont);
                arabicTypeface = FontLoader.loadFont(this, arabicFont);
                arabicLineHeight = AppPreferenceActivity.getDefaultLineHeight(this, arabicFont);
                AppSettings.saveInt(this, "pKey_AR_LineHeight", arabicLineHeight);
                lineHeightText.setText(arabicLineHeight + "%");
                pagerAdapter.notifyDataSetChanged();
            }
        }
        else if (parent == ltrTypefaceSpinner)
        {
            // Only the regular translation typeface is reloaded on a font change.
            if (ltrFont != ltrTypefaceSpinner.getSelectedItemPosition() + 1)            
            {
                ltrFont = ltrTypefaceSpinner.getSelectedItemPosition() + 1;
                AppSettings.saveInt(this, "pKey_LTR_Font", ltrFont);
                translationTypeface = FontLoader.loadSystemFont(this, ltrFont);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // The shared menu helper sees every item first. This screen then handles bookmarks, share
        // and other apps itself, and the framework result is still returned.
        menuHandler.handleMenuItem(featureId, item);
        
        int itemId = item.getItemId();
        if (itemId == R.id.menu_item_bookmarks)
            openBookmarks();
        else if (itemId == R.id.menu_item_share)
            AppSettings.shareApp(this);
        else if (itemId == R.id.menu_item_apps)
            AppSettings.openOtherApps(this);
            
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Dismisses the loading dialog that openBookmarks showed, so it is not left attached to a
        // finishing activity.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
    
    @Override
    protected void onRestart() 
    {
        super.onRestart();
        // The label text is kept so the pages are redrawn only when a new translation name was
        // set.
        CharSequence originalText = translationText.getText();
        translationText.setText(AppSettings.getTranslationName(this));
        
        Boolean noTitleCheck = AppSettings.isTitleBarHidden(this);
        Boolean showStatusBarCheck = AppSettings.isStatusBarVisible(this);
        Boolean autoRotateCheck = AppSettings.isAutoRotate(this);
        int orientationCheck = AppSettings.getOrientation(this);
        
        // Window settings changed: restart the activity so they take effect
        if (noTitleCheck != noTitle 
                || showStatusBarCheck != showStatusBar 
                || autoRotateCheck != autoRotate
                || orientationCheck != orientation)
        {
            // The window flags and orientation are only applied in onCreate. The activity
            // relaunches itself with its own intent so changed settings take effect.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
        
        if (originalText != translationText.getText())
            pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
    }
    
}
