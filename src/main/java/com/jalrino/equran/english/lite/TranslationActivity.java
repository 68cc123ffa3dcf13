/*
 * Lets the user choose which translations are shown: a "no translation" radio plus eleven
 * checkboxes, each inside a clickable row. Choices live in boolean settings keyed TrXXX for none
 * and TrEAA through TrTLT for the boxes. onResume loads them into the widgets, the widgets hold
 * the live state while the screen is visible, and onPause writes them back. onCreate applies the
 * window and orientation preferences before setContentView, binds every view and then wires the
 * click handlers. refreshNoTranslationRadio keeps the radio consistent with the boxes and warns
 * when more than three are chosen.
 */
package com.jalrino.equran.english.lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.jalrino.equran.english.lite.preferences.AppSettings;

/*******************************************************************************
 * The Translation Activity. Shows all the translations available
 * 
 ******************************************************************************/
public class TranslationActivity extends Activity {

    private ImageButton backButton;
    int pendingCount = 0;

    /**
     * refreshNoTranslationRadio checks this radio when no box is checked and clears it otherwise;
     * its state is saved under TrXXX.
     */
    RadioButton noTranslationRadio;

    /**
     * Each checkbox is saved under Tr plus its upper-cased prefix, for example eaaCheckBox under
     * TrEAA, by onPause and onResume.
     */
    CheckBox eaaCheckBox;
    CheckBox ejaCheckBox;
    CheckBox emdCheckBox;
    CheckBox emkCheckBox;
    CheckBox emmCheckBox;
    CheckBox epkCheckBox;
    CheckBox esiCheckBox;
    CheckBox emsCheckBox;
    CheckBox eskCheckBox;
    CheckBox eyaCheckBox;
    CheckBox tltCheckBox;

    /**
     * These are whole-row containers, so a tap anywhere on a row reaches the row listener set in
     * setupClickListeners, not only a tap on the box.
     */
    LinearLayout noTranslationLayout;
    LinearLayout eaaLayout;
    LinearLayout ejaLayout;
    LinearLayout emdLayout;
    LinearLayout emkLayout;
    LinearLayout emmLayout;
    LinearLayout epkLayout;
    LinearLayout esiLayout;
    LinearLayout emsLayout;
    LinearLayout eskLayout;
    LinearLayout eyaLayout;
    LinearLayout tltLayout;

    /**
     * Created in onCreate; onMenuItemSelected passes every selected item to it before its own
     * bookmarks check.
     */
    private AppMenuHelper menuHandler;

    /**
     * These are defaults only; onCreate overwrites all four from AppSettings before they are used,
     * and 2 equals Configuration.ORIENTATION_LANDSCAPE.
     */
    private Boolean noTitleBar = true;
    private Boolean showStatusBar = true;
    private Boolean autoRotate = true;
    private int orientation = 2;

    /**
     * Null until openFavoritesActivity first shows a dialog; onPause dismisses it when it is set.
     */
    ProgressDialog loadingDialog = null;

    /*******************************************************************************
     * Reset translation preferences
     */
    public static void resetPreferences(Context context) {

        // Restores the defaults: TrXXX true and every translation key false. Only stored settings
        // change, so an open screen shows this on its next onResume.
        AppSettings.setBoolean(context, "TrXXX", true);

        AppSettings.setBoolean(context, "TrEAA", false);
        AppSettings.setBoolean(context, "TrEJA", false);
        AppSettings.setBoolean(context, "TrEMD", false);
        AppSettings.setBoolean(context, "TrEMK", false);
        AppSettings.setBoolean(context, "TrEMM", false);
        AppSettings.setBoolean(context, "TrEPK", false);
        AppSettings.setBoolean(context, "TrESI", false);
        AppSettings.setBoolean(context, "TrEMS", false);
        AppSettings.setBoolean(context, "TrESK", false);
        AppSettings.setBoolean(context, "TrEYA", false);
        AppSettings.setBoolean(context, "TrTLT", false);

    }

    // =========================================================
    // Private methods
    // =========================================================

    /**
     * Unchecks the given translation and shows the lite version notice when
     * translations are restricted
     * 
     * @param checkBox
     */
    void revertCheckBox(CheckBox checkBox) {

        // Only lite builds undo the check and show the notice; in a full build the call changes
        // nothing, so callers need not test the version first.
        if (AppPreferenceActivity.isLiteVersion) {
            checkBox.setChecked(false);
            AppSettings.showLiteTranslationNotice(this);
        }
    }

    /**
     * Must run before setContentView, because requestWindowFeature throws once content has been
     * set; onCreate keeps that order. Fullscreen applies only when the title bar is hidden and the
     * status bar is off.
     */
    private void applyWindowFlags(final Boolean noTitleBar) {
        if (noTitleBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (!showStatusBar) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * With auto-rotate on, no orientation is requested and the system default applies. Otherwise
     * any stored value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, locks the
     * screen to landscape.
     */
    private void applyOrientation(final Boolean autoRotate, final int orientation) {
        // set the orientation
        if (!autoRotate) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Needs every view field bound by onCreate first, otherwise these calls dereference null. Each
     * checkbox and its row get separate listener objects built with this activity.
     */
    private void setupClickListeners() {
        noTranslationRadio.setOnClickListener(new ClearAllClickListener(this));
        eaaCheckBox.setOnClickListener(new EaaCheckBoxListener(this));
        ejaCheckBox.setOnClickListener(new EjaCheckBoxListener(this));
        emdCheckBox.setOnClickListener(new EmdCheckBoxListener(this));
        emkCheckBox.setOnClickListener(new EmkCheckBoxListener(this));
        emmCheckBox.setOnClickListener(new EmmCheckBoxListener(this));
        epkCheckBox.setOnClickListener(new EpkCheckBoxListener(this));
        esiCheckBox.setOnClickListener(new EsiCheckBoxListener(this));
        emsCheckBox.setOnClickListener(new EmsCheckBoxListener(this));
        eskCheckBox.setOnClickListener(new EskCheckBoxListener(this));
        eyaCheckBox.setOnClickListener(new EyaCheckBoxListener(this));
        tltCheckBox.setOnClickListener(new TltCheckBoxListener(this));

        noTranslationLayout.setOnClickListener(new NoTranslationRowClickListener(this));
        eaaLayout.setOnClickListener(new EaaRowClickListener(this));
        ejaLayout.setOnClickListener(new EjaRowClickListener(this));
        emdLayout.setOnClickListener(new EmdRowClickListener(this));
        emkLayout.setOnClickListener(new EmkRowClickListener(this));
        emmLayout.setOnClickListener(new EmmRowClickListener(this));
        epkLayout.setOnClickListener(new EpkRowClickListener(this));
        esiLayout.setOnClickListener(new EsiRowClickListener(this));
        emsLayout.setOnClickListener(new EmsRowClickListener(this));
        eskLayout.setOnClickListener(new EskRowClickListener(this));
        eyaLayout.setOnClickListener(new EyaRowClickListener(this));
        tltLayout.setOnClickListener(new TltRowClickListener(this));
    }

    /**
     * Derives the radio from the boxes: any checked box clears it and none sets it. With only
     * tltCheckBox checked, the radio ends up unchecked. The limit check must come after this,
     * since it counts only while the radio is off.
     */
    final void refreshNoTranslationRadio() {
        if (eaaCheckBox.isChecked() || ejaCheckBox.isChecked() || emdCheckBox.isChecked()
                || emkCheckBox.isChecked() || emmCheckBox.isChecked() || epkCheckBox.isChecked()
                || esiCheckBox.isChecked() || emsCheckBox.isChecked() || eskCheckBox.isChecked()
                || eyaCheckBox.isChecked() || tltCheckBox.isChecked()) {
            noTranslationRadio.setChecked(false);
        } else
            noTranslationRadio.setChecked(true);
        checkTranslationLimit();
    }

    /**
     * Warns the user when more than 3 translations are selected
     */
    private void checkTranslationLimit() {
        // Counts the checked boxes only while the radio is off. Four checked gives counter 4 > 3,
        // so the warning shows, while three pass silently. Nothing is unchecked here.
        int counter = 0;

        if (!noTranslationRadio.isChecked()) {

            if (eaaCheckBox.isChecked()) {
                counter++;
            }

            if (ejaCheckBox.isChecked()) {
                counter++;
            }

            if (emdCheckBox.isChecked()) {
                counter++;
            }

            if (emkCheckBox.isChecked()) {
                counter++;
            }

            if (emmCheckBox.isChecked()) {
                counter++;
            }

            if (epkCheckBox.isChecked()) {
                counter++;
            }

            if (esiCheckBox.isChecked()) {
                counter++;
            }

            if (emsCheckBox.isChecked()) {
                counter++;
            }

            if (eskCheckBox.isChecked()) {
                counter++;
            }

            if (eyaCheckBox.isChecked()) {
                counter++;
            }

            if (tltCheckBox.isChecked()) {
                counter++;
            }

            if (counter > 3) {
                AppSettings.showTranslationLimitWarning(this);
            }

        }
    }

    /**
     * ProgressDialog.show is called as indeterminate and non-cancelable, so the user cannot
     * dismiss it; onPause removes it once FavoritesActivity covers this screen.
     */
    public void openFavoritesActivity() {
        loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true, false);

        Intent intent = new Intent(this, FavoritesActivity.class);
        startActivity(intent);
    }// openfavoritesactivity

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    // =========================================================
    // Override methods
    // =========================================================

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get window preferences
        noTitleBar = AppSettings.isTitleBarHidden(this);
        showStatusBar = AppSettings.isStatusBarVisible(this);
        // apply window flags
        applyWindowFlags(noTitleBar);

        // get orientation preferences
        autoRotate = AppSettings.isAutoRotate(this);
        orientation = AppSettings.getOrientation(this);
        // apply orientation settings
        applyOrientation(autoRotate, orientation);

        // set up view
        setContentView(R.layout.translation);

        // The lite reminder shows once the launch count SplashThread keeps reaches 10. Resetting it to 0 means
        // it shows again only after the count climbs back to 10.
        if (AppPreferenceActivity.isLiteVersion && AppSettings.getLaunchCount(this) >= 10) {

            AppSettings.showUpgradeReminder(this);
            AppSettings.setLaunchCount(this, 0);
        }

        menuHandler = new AppMenuHelper(this);

        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new CloseClickListener(this));

        // Each id must exist in R.layout.translation; a missing one leaves its field null, and
        // setupClickListeners then fails on it.
        noTranslationRadio = (RadioButton) findViewById(R.id.radioNoTranslation);
        eaaCheckBox = (CheckBox) findViewById(R.id.cbEAA);
        ejaCheckBox = (CheckBox) findViewById(R.id.cbEJA);
        emdCheckBox = (CheckBox) findViewById(R.id.cbEMD);
        emkCheckBox = (CheckBox) findViewById(R.id.cbEMK);
        emmCheckBox = (CheckBox) findViewById(R.id.cbEMM);
        epkCheckBox = (CheckBox) findViewById(R.id.cbEPK);
        esiCheckBox = (CheckBox) findViewById(R.id.cbESI);
        emsCheckBox = (CheckBox) findViewById(R.id.cbEMS);
        eskCheckBox = (CheckBox) findViewById(R.id.cbESK);
        eyaCheckBox = (CheckBox) findViewById(R.id.cbEYA);
        tltCheckBox = (CheckBox) findViewById(R.id.cbTLT);

        // ---------
        noTranslationLayout = (LinearLayout) findViewById(R.id.LL_NoTranslation);
        eaaLayout = (LinearLayout) findViewById(R.id.LL_EAA);
        ejaLayout = (LinearLayout) findViewById(R.id.LL_EJA);
        emdLayout = (LinearLayout) findViewById(R.id.LL_EMD);
        emkLayout = (LinearLayout) findViewById(R.id.LL_EMK);
        emmLayout = (LinearLayout) findViewById(R.id.LL_EMM);
        epkLayout = (LinearLayout) findViewById(R.id.LL_EPK);
        esiLayout = (LinearLayout) findViewById(R.id.LL_ESI);
        emsLayout = (LinearLayout) findViewById(R.id.LL_EMS);
        eskLayout = (LinearLayout) findViewById(R.id.LL_ESK);
        eyaLayout = (LinearLayout) findViewById(R.id.LL_EYA);
        tltLayout = (LinearLayout) findViewById(R.id.LL_TLT);

        // Runs last, after every field above has been bound.
        setupClickListeners();

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates menu_short; returning true lets the menu be shown.
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_short, menu);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

        // Every item goes to the shared helper first, and the bookmarks item also opens favorites
        // here with the loading dialog; the super call's result is returned.
        menuHandler.handleMenuItem(featureId, item);

        if (item.getItemId() == R.id.menu_item_bookmarks) {

            openFavoritesActivity();

        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onPause() {
        // Saves every widget under its Tr key, so leaving the screen for any reason, favorites
        // included, commits the selection that onResume reads back.
        super.onPause();

        AppSettings.setBoolean(this, "TrXXX", noTranslationRadio.isChecked());

        AppSettings.setBoolean(this, "TrEAA", eaaCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEJA", ejaCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEMD", emdCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEMK", emkCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEMM", emmCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEPK", epkCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrESI", esiCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEMS", emsCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrESK", eskCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrEYA", eyaCheckBox.isChecked());
        AppSettings.setBoolean(this, "TrTLT", tltCheckBox.isChecked());

        // The loading dialog of openFavoritesActivity is not cancelable: it must go here, or it
        // still covers this screen on return.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Widgets are set straight from storage without refreshNoTranslationRadio, so the radio
        // shows exactly what TrXXX holds. setChecked does not fire the click listeners, so no
        // limit warning appears on resume.
        noTranslationRadio.setChecked(AppSettings.getBoolean(this, "TrXXX"));

        eaaCheckBox.setChecked(AppSettings.getBoolean(this, "TrEAA"));
        ejaCheckBox.setChecked(AppSettings.getBoolean(this, "TrEJA"));
        emdCheckBox.setChecked(AppSettings.getBoolean(this, "TrEMD"));
        emkCheckBox.setChecked(AppSettings.getBoolean(this, "TrEMK"));
        emmCheckBox.setChecked(AppSettings.getBoolean(this, "TrEMM"));
        epkCheckBox.setChecked(AppSettings.getBoolean(this, "TrEPK"));
        esiCheckBox.setChecked(AppSettings.getBoolean(this, "TrESI"));
        emsCheckBox.setChecked(AppSettings.getBoolean(this, "TrEMS"));
        eskCheckBox.setChecked(AppSettings.getBoolean(this, "TrESK"));
        eyaCheckBox.setChecked(AppSettings.getBoolean(this, "TrEYA"));
        tltCheckBox.setChecked(AppSettings.getBoolean(this, "TrTLT"));

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
