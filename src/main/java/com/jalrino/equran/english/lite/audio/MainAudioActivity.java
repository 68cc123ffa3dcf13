/*
 * Runs an audio recitation screen. The user picks a sura, a reciter, an ayah range, a repeat count
 * and a pause, and playback of the locally stored sura file is passed to MusicService through
 * intents. Ayah boundaries come from ReciterCatalog.getTiming. buildPlaybackSchedule turns the
 * range and repeat settings into rows of start and end positions, and the static updatePosition
 * and startSegment entry points let other classes report a position so the shown ayah, translation
 * and nav buttons follow the audio. pausedFlag, isIdle, isStopped and stopRequested carry the
 * play, pause and stop state between playSura, pause and stopPlayback, and a missing file leads to
 * download dialogs that start single or chained download tasks. initUi applies settings and an
 * optional bookmark, and onRestart reapplies any settings that changed while the screen was
 * hidden.
 */
package com.jalrino.equran.english.lite.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalrino.equran.english.lite.AlternateTextProvider;
import com.jalrino.equran.english.lite.AppMenuHelper;
import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.ArabicShaper;
import com.jalrino.equran.english.lite.ArabicText;
import com.jalrino.equran.english.lite.AyahShareHelper;
import com.jalrino.equran.english.lite.FontLoader;
import com.jalrino.equran.english.lite.R;
import com.jalrino.equran.english.lite.ReciterCatalog;
import com.jalrino.equran.english.lite.SuraNames;
import com.jalrino.equran.english.lite.TranslationActivity;
import com.jalrino.equran.english.lite.preferences.AppSettings;
import com.jalrino.equran.english.lite.preferences.SharedPreferencesCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click, seek-bar and MediaPlayerControl listener. Each control method
 * forwards to MusicService.getInstance() when that returns an instance, and otherwise returns 0 or
 * false.
 */
public class MainAudioActivity extends Activity implements View.OnClickListener, MediaController.MediaPlayerControl, SeekBar.OnSeekBarChangeListener {

    // ==================== Constants ====================
    private static final String KEY_AR_FONT = "pKey_AR_Font";
    private static final String KEY_QURAN_SCRIPT = "pKey_Quran_Script";

    /**
     * The four actions are sent with startService to MusicService. playSura sends PLAY, pause
     * sends PAUSE and stopPlayback sends STOP, while the headset hook and media play/pause keys
     * send TOGGLE_PLAYBACK.
     */
    private static final String ACTION_PLAY = "com.jalrino.equran.english.lite.audio.action.PLAY";
    private static final String ACTION_PAUSE = "com.jalrino.equran.english.lite.audio.action.PAUSE";
    private static final String ACTION_STOP = "com.jalrino.equran.english.lite.audio.action.STOP";
    private static final String ACTION_TOGGLE_PLAYBACK = "com.jalrino.equran.english.lite.audio.action.TOGGLE_PLAYBACK";

    // ==================== Fields ====================
    ProgressDialog downloadDialog;
    /**
     * Shared by the chained download dialog and the sura-list loading spinner; onPause dismisses
     * it if it is still showing, so a replaced instance is simply overwritten here.
     */
    ProgressDialog loadingDialog = null;
    private AppMenuHelper menuHelper;

    /**
     * Pause setting stepped by the pause buttons through AudioUtils.clampStep.
     * setRepeatControlsEnabled(false) resets it to 0 every time it runs.
     */
    int pauseDelay = 0;
    /**
     * 0 plays the range once. A value n above 0 adds n repeats, so group mode builds n + 1
     * schedule rows.
     */
    private int repeatCount = 0;
    /**
     * Zero-based positions of the start and end spinners, where position p is ayah p + 1, as the
     * +1 in saveBookmark shows. The full sura is the range 0 to maxAyahIndex - 1.
     */
    int ayahRangeStart = 0;
    int ayahRangeEnd = 0;
    /**
     * Ayah count of the current sura from SuraNames.getAyahCount, which is also the highest value
     * ayahIndex reaches.
     */
    private int maxAyahIndex = 0;
    /**
     * Number of the ayah being shown, counted from 1. 0 means the audio is before the first ayah,
     * where updateBismillahImage shows the opening image. It becomes k once a reported position
     * passes getTiming(k).
     */
    int ayahIndex;
    int suraNumber;
    int reciterNumber;
    /**
     * Kept equal to getTiming(ayahIndex + 1) after every ayah change in this class, so
     * checkAyahBoundary knows when the next ayah begins.
     */
    private int nextAyahPosition = 0;
    /**
     * Mode 3 writes the sura name as plain text in the header. Any other value shows a single
     * glyph of the header font.
     */
    private int suraNameMode = 1;
    /**
     * playbackSchedule holds rows of {row index, start position, end position}. prepareAudio
     * rebuilds it and resets playbackIndex to row 0.
     */
    int playbackIndex = 0;
    int[][] playbackSchedule;
    int downloadSuraNumber = 0;

    /**
     * Set by pause and cleared by playSura and stopPlayback. While it is true, playSura skips
     * prepareAudio, so the schedule, the current row and ayahIndex survive a pause.
     */
    boolean pausedFlag = false;
    /**
     * Set by stopPlayback and cleared by playSura.
     */
    boolean isStopped = false;
    /**
     * Set by stopPlayback and cleared by startPlaybackThread before a new thread is created.
     */
    protected boolean stopRequested = false;
    /**
     * True until playSura finds a file, and true again after stopPlayback. handleStop uses it to
     * decide between stopping and closing the screen.
     */
    private boolean isIdle = true;
    /**
     * Taken from AppSettings.isRtlFont for the chosen Arabic font. When true, showAyah passes the
     * ayah text through ArabicShaper before showing it.
     */
    boolean rightToLeftText;

    /**
     * Window and orientation settings read in onCreate. onRestart compares hideTitleBar against
     * the stored setting to detect a change.
     */
    private Boolean keepScreenOn = true;
    private Boolean hideTitleBar = true;
    private Boolean showStatusBar = true;
    private Boolean autoRotate = true;

    /**
     * Mode 1 requests portrait and any other value landscape, but only when auto-rotation is off.
     */
    private int orientationMode = 2;
    private int quranScript = 0;
    private int arabicFontStyle = 0;
    /**
     * 1.0 for Arabic font style 1 and 1.5 for every other style; onRestart applies it as the
     * line-spacing multiplier after a font change.
     */
    private double lineSpacingScale = 1.0;
    /**
     * Line height in percent. initUi divides it by 100, so 150 becomes a multiplier of 1.5.
     */
    private static int lineSpacingPercent = 0;
    private int translationTextSize = 0;
    /**
     * Colour string chosen by applyThemeColors and handed to getTranslationHtml so the translation
     * markup matches the theme.
     */
    private String translationColor = "";

    Typeface quranTypeface;
    Typeface ayahTypeface = null;
    /**
     * Static and public so other classes can read them. prepareAudio sets the path and row 0's
     * start before playSura sends ACTION_PLAY, and startSegment updates the start when a new row
     * begins.
     */
    public static String currentAudioPath = "";
    public static int currentSegmentStart = 0;
    /**
     * Static adapter for the sura list, rebuilt by initUi for each sura; the translation reset
     * button notifies it while audio plays.
     */
    public static SuraListAdapter ayahListAdapter;
    public static int themeIndex;
    public static int fontSize = 0;

    AudioManager audioManager;
    TelephonyManager telephonyManager;
    /**
     * Created in onCreate and used by showTranslation to build each ayah's translation HTML.
     */
    static AyahShareHelper translationLoader;

    final Handler uiHandler = new Handler();

    /**
     * Set from the launch intent or the load-bookmark button. initUi consumes it by clearing it
     * first, so a later initUi, for example on a sura change, reads the saved sura instead.
     */
    Boolean restoreRequested = false;
    Boolean resumeFlag;

    /**
     * File name of the sura that downloadAllSuras is currently checking or fetching.
     */
    String currentAudioFile = "";

    /**
     * Registered for call-state changes in onCreate and unregistered with LISTEN_NONE in
     * onDestroy.
     */
    private PhoneStateListener phoneStateListener = new PhoneCallListener(this);
    /**
     * Handle of the thread running ProgressUpdateTask. startPlaybackThread reuses a thread that is
     * still alive instead of starting another.
     */
    private Thread playbackThread;

    // ==================== View References ====================
    Button playButton, pauseButton, nextButton, prevButton, stopButton;
    SeekBar progressSeekBar;
    TextView currentTimeText, durationText;

    RelativeLayout mainLayout, suraHeaderLayout, baseBarLayout, suraDisplayLayout;
    ScrollView mainScrollView;
    ImageView suraHeaderImageA, suraHeaderImageB, suraHeaderImageC, bismillahImage;
    Button nextSuraButton, prevSuraButton;
    TextView suraHeaderText, ayahCountText, suraIndexText;

    Spinner reciterSpinner, startAyahSpinner, endAyahSpinner;
    ImageButton startSelectButton, startOpenButton, endSelectButton, endOpenButton;
    ImageButton repeatDownButton, repeatUpButton, pauseDownButton, pauseUpButton;
    TextView repeatCountText, pauseCountText;
    RadioGroup repeatTypeGroup;
    RadioButton groupRepeatRadio, verseRepeatRadio;

    SlidingDrawer audioDrawer;
    ToggleButton displayQuranToggle, displayTranslationToggle;
    ImageButton translationResetButton, translationComboButton;
    TextView bismillahText, translationUrduText, translationEnglishText, ayahNumberText, translationText;
    public static TextView ayahTextView;

    LinearLayout fontSizeButton, brightnessButton, themesButton, infoButton;
    LinearLayout saveBookmarkButton, loadBookmarkButton, settingsButton, aboutButton, shareButton, otherAppsButton;
    Button suraListButton;
    ListView ayahListView;
    RadioButton displaySuraRadio, displayAyahRadio;
    SeekBar volumeSeekBar;
    ImageButton volumeDownButton, volumeUpButton;
    ImageButton fullScreenButton;

    // ==================== Playback ====================

    final void playSura() {
        // The file path depends on both reciter and sura, so changing either points playback at
        // another file. If the file is missing, the user is offered a download only when downloads
        // are allowed in the settings; otherwise the click does nothing.
        String filePath = ReciterCatalog.getLocalPath(this, reciterNumber, suraNumber);

        if (AudioUtils.fileExists(filePath)) {
            pauseButton.setEnabled(true);
            playButton.setEnabled(false);
            pauseButton.setBackgroundResource(R.drawable.media_pause);
            stopButton.setBackgroundResource(R.drawable.media_stop);
            playButton.setBackgroundResource(R.drawable.btn_play_on_blank);
            ayahNumberText.setVisibility(View.VISIBLE);
            // The screen now counts as busy, so the stop button stops playback instead of closing
            // the activity.
            isIdle = false;

            // Only a fresh start rebuilds the schedule and sets the static path and segment start.
            // A resume after pause keeps the current row and ayah.
            if (!pausedFlag) {
                prepareAudio(filePath);
            }

            pausedFlag = false;
            isStopped = false;

            // The play intent goes out after prepareAudio, so the static path and segment start it
            // relies on are already set.
            startService(new Intent(ACTION_PLAY).setClass(this, MusicService.class));
            updateBismillahImage();
            showSura(true);
            // Range, reciter and repeat controls are locked because the schedule was built from
            // them; stopPlayback unlocks them again.
            setControlsEnabled(false);
            startPlaybackThread();
        } else {
            if (AppPreferenceActivity.isDownloadAllowed(this)) {
                showDownloadOptions();
            }
        }
    }

    private void showDownloadOptions() {
        // In the lite edition only sura 1 gets the download choices; every other sura shows the
        // upgrade dialog instead.
        if (suraNumber != 1 && AppPreferenceActivity.isLiteVersion) {
            AppSettings.showUpgradeDialog(this);
        } else {
            CharSequence[] options = {
                    "Selected Sura \n(" + SuraNames.getSuraName(suraNumber) + ")",
                    "All Suras of " + ReciterCatalog.getReciterName(reciterNumber),
                    "Cancel"
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.stat_sys_download);
            builder.setTitle("Download...");
            // -1 preselects no item. DownloadChoiceListener handles the three choices: this sura,
            // all suras of the reciter, or cancel.
            builder.setSingleChoiceItems(options, -1, new DownloadChoiceListener(this));
            builder.create().show();
        }
    }

    final void tryDownloadSura() {
        // The pending-download flag is cleared after the download starts, so onResume does not
        // start the same download again.
        if (AppSettings.isNetworkAvailable(this)) {
            downloadSuraFile();
            AppSettings.setPendingDownload(this, false);
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.stat_notify_wifi_in_range)
                    .setTitle("Connection Error")
                    .setMessage("No Internet connection available!")
                    .setNeutralButton("Ok", new CancelListener(this))
                    .show();
        }
    }

    private void downloadSuraFile() {
        String fileName = ReciterCatalog.getSurahFileName(reciterNumber, suraNumber);
        String url = ReciterCatalog.getDownloadUrl(this, fileName, reciterNumber, suraNumber);

        // The reciter's folder must exist before the download; if it can't be created, only a
        // toast is shown and no task starts.
        if (AudioUtils.createSuraDirectory(this, reciterNumber)) {
            try {
                URL urlObj = new URL(url);
                // Blocks on the calling thread until the server answers. Any exception, from a
                // malformed URL, a timeout or an HTTP error that makes getInputStream throw, skips
                // the task and shows the server-down dialog.
                probeUrl(urlObj);

                // Set up in the downloadDialog field before the task is created.
                downloadDialog = new ProgressDialog(this);
                downloadDialog.setIcon(android.R.drawable.stat_sys_download);
                downloadDialog.setTitle("Downloading Sura...");
                downloadDialog.setMessage(String.valueOf(suraNumber) + ". " + SuraNames.getSuraName(suraNumber));
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(false);

                // The task gets this activity and the one URL to fetch.
                SingleDownloadTask downloadTask = new SingleDownloadTask(this);
                downloadTask.execute(new String[]{url});
            } catch (Exception e) {
                AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
                errorBuilder.setIcon(android.R.drawable.stat_sys_download);
                errorBuilder.setTitle("Download error!");
                errorBuilder.setMessage("Server is down temporarily!\nPlease try again later.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DismissDialogListener(this));
                errorBuilder.create().show();
            }
        } else {
            Toast.makeText(getBaseContext(), "Error creating folder on SD card!", Toast.LENGTH_SHORT).show();
        }
    }

    final void confirmRedownload() {
        // Yes goes to RedownloadListener and No to HideDialogListener. The dialog can't be
        // cancelled, so one of the two must be chosen.
        String message = "Do you want to delete the audio file of Sura "
                + SuraNames.getSuraName(suraNumber) + ", recited by "
                + ReciterCatalog.getReciterName(reciterNumber) + " and download it again?";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Re-download audio file?");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new RedownloadListener(this))
                .setNegativeButton("No", new HideDialogListener(this));
        builder.create().show();
    }

    final void confirmRetryDownload() {
        // Yes goes to RetryDownloadListener and No to NoopDialogListener; back can't dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Download failed!");
        builder.setMessage("Try again?")
                .setCancelable(false)
                .setPositiveButton("Yes", new RetryDownloadListener(this))
                .setNegativeButton("No", new NoopDialogListener(this));
        builder.create().show();
    }

    /**
     * Static entry for listener classes outside this class that need to lock or unlock the
     * playback controls.
     */
    static void enableControls(MainAudioActivity activity, boolean enabled) {
        activity.setControlsEnabled(enabled);
    }

    /**
     * The status bar is hidden only when the title bar is hidden too and the status-bar setting is
     * off.
     */
    private void applyWindowMode(Boolean hideBar) {
        if (hideBar) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (!showStatusBar) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * The first argument is the auto-rotate setting. When it is true nothing is requested and the
     * system rotates freely.
     */
    private void applyOrientation(Boolean locked, int mode) {
        if (!locked) {
            if (mode == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    private void prepareAudio(String filePath) {
        // The schedule is built before row 0 is read, because currentSegmentStart comes from the
        // new schedule.
        currentAudioPath = filePath;
        buildPlaybackSchedule();

        playbackIndex = 0;
        currentSegmentStart = playbackSchedule[playbackIndex][1];

        // ayahIndex starts one below the first ayah of the range. With start spinner position 4,
        // ayahIndex is 4 and nextAyahPosition is getTiming(5), the start of row 0, so the first
        // reported position past it moves the display to ayah 5.
        ayahIndex = startAyahSpinner.getSelectedItemPosition();
        nextAyahPosition = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahIndex + 1);
    }

    // ==================== Download ====================

    private void downloadAudioFile(String fileName, int startSura) {
        // Starts one sura of a chained download. The progress dialog can't be cancelled, and
        // ChainedDownloadTask gets this activity and the URL.
        String url = ReciterCatalog.getDownloadUrl(this, fileName, reciterNumber, startSura);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIcon(android.R.drawable.stat_sys_download);
        loadingDialog.setTitle("Downloading Sura...");
        loadingDialog.setMessage(String.valueOf(startSura) + ". " + SuraNames.getSuraName(startSura));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        ChainedDownloadTask chainedTask = new ChainedDownloadTask(this);
        chainedTask.execute(new String[]{url});
    }

    /**
     * Opens a GET connection and reads its stream only to find out whether the server answers. It
     * waits up to 3.5 s to connect and 30 s to read. Any failure propagates as an IOException. It
     * runs on the calling thread, and the StrictMode policy set in onCreate allows network access
     * there. Once the server has answered, the connection is closed.
     */
    private void probeUrl(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(30000);
        connection.setConnectTimeout(3500);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.connect();

        InputStream inputStream = connection.getInputStream();
        // Only the stream object's string form is logged; no body is read.
        Log.d("Response:", inputStream.toString());
        connection.disconnect();
    }

    // ==================== UI Helpers ====================

    private void setRepeatControlsEnabled(boolean enabled) {
        if (enabled) {
            pauseCountText.setTextColor(Color.BLACK);
            repeatTypeGroup.setVisibility(View.VISIBLE);
        } else {
            pauseDelay = 0;
            pauseCountText.setText(String.valueOf(pauseDelay));
            pauseCountText.setTextColor(Color.GRAY);
            groupRepeatRadio.setChecked(true);
            repeatTypeGroup.setVisibility(View.INVISIBLE);
        }
        pauseDownButton.setEnabled(enabled);
        pauseUpButton.setEnabled(enabled);
    }

    /**
     * Must run after setContentView and before anything that touches a view field, since every
     * field here starts out null.
     */
    private void bindViews() {
        playButton = (Button) findViewById(R.id.btn_play);
        pauseButton = (Button) findViewById(R.id.btn_pause);
        nextButton = (Button) findViewById(R.id.btn_next);
        prevButton = (Button) findViewById(R.id.btn_prev);
        stopButton = (Button) findViewById(R.id.btn_stop);
        progressSeekBar = (SeekBar) findViewById(R.id.audioSeekBar);
        currentTimeText = (TextView) findViewById(R.id.audioCurrentLoc);
        durationText = (TextView) findViewById(R.id.audioDuration);
        ayahNumberText = (TextView) findViewById(R.id.tvAyahNumber);
        mainLayout = (RelativeLayout) findViewById(R.id.RL_Main1);
        suraHeaderLayout = (RelativeLayout) findViewById(R.id.LL_SuraHead);
        suraHeaderImageA = (ImageView) findViewById(R.id.imgSuraHead_a);
        suraHeaderImageB = (ImageView) findViewById(R.id.imgSuraHead_b);
        suraHeaderImageC = (ImageView) findViewById(R.id.imgSuraHead_c);
        nextSuraButton = (Button) findViewById(R.id.btn_nextSura);
        prevSuraButton = (Button) findViewById(R.id.btn_prevSura);
        suraHeaderText = (TextView) findViewById(R.id.txtSuraHead);
        ayahCountText = (TextView) findViewById(R.id.txtAyahCount);
        suraIndexText = (TextView) findViewById(R.id.txtSuraIndex);
        mainScrollView = (ScrollView) findViewById(R.id.svMainDisplay);
        reciterSpinner = (Spinner) findViewById(R.id.cmbReciter);
        startSelectButton = (ImageButton) findViewById(R.id.btn_cmbStart);
        startAyahSpinner = (Spinner) findViewById(R.id.cmbStart);
        startOpenButton = (ImageButton) findViewById(R.id.btn_cmbStartOpen);
        endSelectButton = (ImageButton) findViewById(R.id.btn_cmbEnd);
        endAyahSpinner = (Spinner) findViewById(R.id.cmbEnd);
        endOpenButton = (ImageButton) findViewById(R.id.btn_cmbEndOpen);
        repeatDownButton = (ImageButton) findViewById(R.id.btnRepeatLeft);
        repeatCountText = (TextView) findViewById(R.id.txtRepeat);
        repeatUpButton = (ImageButton) findViewById(R.id.btnRepeatRight);
        pauseDownButton = (ImageButton) findViewById(R.id.btnPauseLeft);
        pauseCountText = (TextView) findViewById(R.id.txtPause);
        pauseUpButton = (ImageButton) findViewById(R.id.btnPauseRight);
        repeatTypeGroup = (RadioGroup) findViewById(R.id.rgRepeatType);
        groupRepeatRadio = (RadioButton) findViewById(R.id.rbtnGroup);
        verseRepeatRadio = (RadioButton) findViewById(R.id.rbtnVerse);
        baseBarLayout = (RelativeLayout) findViewById(R.id.BaseBar);
        audioDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
        displayQuranToggle = (ToggleButton) findViewById(R.id.tbDisplayQuran);
        displayTranslationToggle = (ToggleButton) findViewById(R.id.tbDisplayTranslation);
        translationResetButton = (ImageButton) findViewById(R.id.btnTranslationReset);
        translationComboButton = (ImageButton) findViewById(R.id.btnTranslationCombo);
        translationText = (TextView) findViewById(R.id.txtTranslation);
        fontSizeButton = (LinearLayout) findViewById(R.id.btnFontSize);
        brightnessButton = (LinearLayout) findViewById(R.id.btnBrightness);
        suraListButton = (Button) findViewById(R.id.btnSura);
        themesButton = (LinearLayout) findViewById(R.id.btnThemes);
        infoButton = (LinearLayout) findViewById(R.id.btnInfo);
        displaySuraRadio = (RadioButton) findViewById(R.id.rbtnDisplaySura);
        displayAyahRadio = (RadioButton) findViewById(R.id.rbtnDisplayAyah);
        volumeSeekBar = (SeekBar) findViewById(R.id.volControl);
        volumeDownButton = (ImageButton) findViewById(R.id.btn_vol_min);
        volumeUpButton = (ImageButton) findViewById(R.id.btn_vol_max);
        saveBookmarkButton = (LinearLayout) findViewById(R.id.btnSaveBookmark);
        loadBookmarkButton = (LinearLayout) findViewById(R.id.btnLoadBookmark);
        settingsButton = (LinearLayout) findViewById(R.id.btnSettings);
        aboutButton = (LinearLayout) findViewById(R.id.btnAboutUs);
        shareButton = (LinearLayout) findViewById(R.id.btnShareApp);
        otherAppsButton = (LinearLayout) findViewById(R.id.btnOtherApps);
        suraDisplayLayout = (RelativeLayout) findViewById(R.id.SuraDisplay);
        fullScreenButton = (ImageButton) findViewById(R.id.btnFullScreen);
        bismillahImage = (ImageView) findViewById(R.id.imgBismillah);
        bismillahText = (TextView) findViewById(R.id.txtBismillah);
        ayahTextView = (TextView) findViewById(R.id.tvAyah);
        translationUrduText = (TextView) findViewById(R.id.tvTranslationUrdu);
        translationEnglishText = (TextView) findViewById(R.id.tvTranslationEnglish);
        ayahListView = (ListView) findViewById(R.id.listview);
    }

    // ==================== Playback control ====================

    private void seekToAyahAt(int progress) {
        int i = 0;
        while (true) {
            i++;
            // No boundary above the position up to getTiming(maxAyahIndex + 1) means it lies past
            // the last ayah, so playback stops.
            if (i > maxAyahIndex + 1) {
                stopPlayback();
                return;
            }
            if (progress < ReciterCatalog.getTiming(reciterNumber, suraNumber, i)) {
                break;
            }
        }
        ayahIndex = i - 1;
        nextAyahPosition = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahIndex + 1);
        refreshAyahView();
    }

    /**
     * When showing the sura with both the Quran and translation toggles off, the scroll view stays
     * up in place of the sura display. show false always returns to the scroll view.
     */
    void showSura(boolean show) {
        if (show) {
            if (!displayQuranToggle.isChecked() && !displayTranslationToggle.isChecked()) {
                mainScrollView.setVisibility(View.VISIBLE);
                suraDisplayLayout.setVisibility(View.GONE);
            } else {
                mainScrollView.setVisibility(View.GONE);
                suraDisplayLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mainScrollView.setVisibility(View.VISIBLE);
            suraDisplayLayout.setVisibility(View.GONE);
        }
    }

    // ==================== Initialization ====================

    final void initUi() {
        themeIndex = AppSettings.getThemeIndex(this);
        applyThemeColors(themeIndex);

        if (restoreRequested) {
            // Cleared before restoring, so only this one call uses the bookmark.
            restoreRequested = false;
            restorePreferences();
            maxAyahIndex = SuraNames.getAyahCount(suraNumber);
        } else {
            suraNumber = AppSettings.getSavedSura(this);
            reciterNumber = AppSettings.getReciter(this);
            maxAyahIndex = SuraNames.getAyahCount(suraNumber);
            ayahRangeStart = 0;
            // Without a bookmark the range covers the whole sura with no repeat and no pause.
            ayahRangeEnd = maxAyahIndex - 1;
            repeatCount = 0;
            pauseDelay = 0;
        }

        // Script and font style both default to 1 when the keys are absent.
        quranScript = AppSettings.getInt(this, KEY_QURAN_SCRIPT, 1);
        arabicFontStyle = AppSettings.getInt(this, KEY_AR_FONT, 1);

        quranTypeface = FontLoader.loadFont(this, 1);
        ayahTypeface = FontLoader.loadFont(this, arabicFontStyle);

        // Only font style 1 keeps a 1.0 multiplier; this value is used by onRestart, while initUi
        // below sets spacing from lineSpacingPercent.
        if (arabicFontStyle == 1) {
            lineSpacingScale = 1.0;
        } else {
            lineSpacingScale = 1.5;
        }

        // The typeface for the hidden Urdu translation view is loaded from the app's assets on
        // each call.
        Typeface urduTypeface = Typeface.createFromAsset(getAssets(), "fonts/BaqaUr.ttf");

        fontSize = AppSettings.getAyahFontSize(this);
        lineSpacingPercent = AppPreferenceActivity.getDefaultLineHeight(this, arabicFontStyle);
        translationTextSize = AppSettings.getTranslationFontSize(this);
        rightToLeftText = AppSettings.isRtlFont(arabicFontStyle);

        // Pause stays disabled until playSura finds a file and starts playback.
        pauseButton.setEnabled(false);
        // The range buttons are drawn for the idle state first. During playback refreshAyahView
        // switches the same buttons to ayah stepping.
        updateRangeButtons();
        updateSuraNavButtons();
        animateNavButtons();

        suraNameMode = AppSettings.getSuraNameMode(this);
        setTitle(getString(R.string.app_name) + " (Sura " + SuraNames.getSuraName(suraNumber) + ")");

        suraHeaderText.setKeepScreenOn(keepScreenOn);
        suraHeaderText.setTypeface(quranTypeface);

        if (suraNameMode == 3) {
            suraHeaderText.setText(SuraNames.getSuraName(suraNumber));
        } else {
            // the sura header font maps each sura to a glyph starting after 61325
            int glyphCode = 61325 + suraNumber;
            char glyphChar = (char) glyphCode;
            suraHeaderText.setText("" + glyphChar);
        }

        ayahCountText.setText(SuraNames.getAyahCount(suraNumber) + "");
        suraIndexText.setText(suraNumber + "");
        // Spinner position is reciter number minus 1, because populateReciterSpinner adds reciters
        // 1 to 8 at positions 0 to 7.
        reciterSpinner.setSelection(reciterNumber - 1);

        // New adapters are built for each sura so both spinners list exactly its ayahs. The
        // selections below are applied after the adapters are set.
        startAyahSpinner.setAdapter(new StartAyahSpinnerAdapter(this, this, R.layout.spinner_row, AudioUtils.getSuraAyahs(suraNumber)));
        endAyahSpinner.setAdapter(new EndAyahSpinnerAdapter(this, this, R.layout.spinner_row, AudioUtils.getSuraAyahs(suraNumber)));

        startAyahSpinner.setSelection(ayahRangeStart);
        endAyahSpinner.setSelection(ayahRangeEnd);

        repeatCountText.setText(String.valueOf(repeatCount));
        pauseCountText.setText(String.valueOf(pauseDelay));

        // With a repeat count of 0, setRepeatControlsEnabled(false) also resets the pause to 0 and
        // forces group repeat, so a restored bookmark's pause is dropped when its repeat count is
        // 0.
        if (repeatCount > 0) {
            repeatTypeGroup.setVisibility(View.VISIBLE);
            setRepeatControlsEnabled(true);
        } else {
            repeatTypeGroup.setVisibility(View.INVISIBLE);
            setRepeatControlsEnabled(false);
        }

        resetProgress();
        updateVolumeControl();

        // The display radios always follow the stored setting, so restorePreferences must write
        // its choice to that setting for a bookmark's display mode to survive.
        if (AppSettings.isDisplaySura(this)) {
            displaySuraRadio.setChecked(true);
            displayAyahRadio.setChecked(false);
        } else {
            displaySuraRadio.setChecked(false);
            displayAyahRadio.setChecked(true);
        }

        displayQuranToggle.setChecked(AppSettings.isDisplayQuran(this));
        displayTranslationToggle.setChecked(AppSettings.isDisplayTranslation(this));

        // Before playback the idle view is shown whatever the toggles say.
        showSura(false);

        bismillahText.setTypeface(ayahTypeface);
        ayahTextView.setTypeface(ayahTypeface);
        ayahTextView.setTextSize((float) fontSize);
        // Adds 10 px of extra spacing and multiplies by the percent over 100; a value of 150 gives
        // 10 px plus 1.5 times the line height.
        ayahTextView.setLineSpacing(10.0f, (float) (lineSpacingPercent / 100.0));
        translationUrduText.setTypeface(urduTypeface);
        translationUrduText.setTextSize((float) translationTextSize);
        translationEnglishText.setTextSize((float) translationTextSize);

        // The static adapter is replaced, so other users of ayahListAdapter see the new sura after
        // this call.
        ayahListAdapter = new SuraListAdapter(this, AudioUtils.getSuraAyahs(suraNumber), suraNumber);
        ayahListView.setAdapter(ayahListAdapter);
    }

    /**
     * Moves at most one ayah per call. With ayahIndex 3 and nextAyahPosition = getTiming(4) =
     * 20000, position 20100 moves to ayah 4 and loads getTiming(5). Once ayahIndex has reached
     * maxAyahIndex, passing the final boundary stops playback.
     */
    private void checkAyahBoundary(int position) {
        if (position > nextAyahPosition) {
            if (ayahIndex < maxAyahIndex) {
                ayahIndex++;
                nextAyahPosition = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahIndex + 1);
                refreshAyahView();
            } else {
                stopPlayback();
            }
        }
    }

    /**
     * The repeat check comes last because enabling turns the pause buttons on, and with a repeat
     * count of 0 they must be switched off again and the pause reset.
     */
    private void setControlsEnabled(boolean enabled) {
        reciterSpinner.setEnabled(enabled);
        startSelectButton.setEnabled(enabled);
        startAyahSpinner.setEnabled(enabled);
        startOpenButton.setEnabled(enabled);
        endSelectButton.setEnabled(enabled);
        endAyahSpinner.setEnabled(enabled);
        endOpenButton.setEnabled(enabled);
        repeatDownButton.setEnabled(enabled);
        repeatUpButton.setEnabled(enabled);
        pauseDownButton.setEnabled(enabled);
        pauseUpButton.setEnabled(enabled);
        groupRepeatRadio.setEnabled(enabled);
        verseRepeatRadio.setEnabled(enabled);

        if (repeatCount == 0) {
            setRepeatControlsEnabled(false);
        }
    }

    /**
     * Saves the current settings under the Restore_ keys that restorePreferences reads, so key
     * names must match in both places. The range is stored zero-based but shown plus 1 in the
     * confirmation text.
     */
    final void saveBookmark() {
        String baseMsg = "Sura: " + SuraNames.getSuraName(suraNumber) + "\n";
        String msg = baseMsg + "Reciter: " + ReciterCatalog.getReciterName(reciterNumber) + "\n";
        msg = msg + "Ayah Start: " + (ayahRangeStart + 1) + "\n";
        msg = msg + "Ayah End: " + (ayahRangeEnd + 1) + "\n";
        msg = msg + "Repeat: " + repeatCount + "\n";
        msg = msg + "Pause: " + pauseDelay + "\n";

        // The file name comes from the prefs_path string resource, shared with restorePreferences.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefs_path), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Restore_Sura", suraNumber);
        editor.putInt("Restore_Reciter", reciterNumber);
        editor.putInt("Restore_AyahStart", ayahRangeStart);
        editor.putInt("Restore_AyahEnd", ayahRangeEnd);
        editor.putInt("Restore_Repeat", repeatCount);
        editor.putInt("Restore_Pause", pauseDelay);

        if (groupRepeatRadio.isChecked()) {
            msg = msg + "Repeat Type: Group";
            editor.putBoolean("Restore_Group", true);
        } else {
            msg = msg + "Repeat Type: Verse";
            editor.putBoolean("Restore_Group", false);
        }

        if (displaySuraRadio.isChecked()) {
            msg = msg + "\nDisplay during playback: Sura";
            editor.putBoolean("Restore_DisplaySura", true);
        } else {
            msg = msg + "\nDisplay during playback: Verse";
            editor.putBoolean("Restore_DisplaySura", false);
        }

        // Written through SharedPreferencesCompat.apply rather than committed directly here.
        SharedPreferencesCompat.apply(editor);
        AudioUtils.showBookmarkSaved(this, msg);
    }

    private void showAyah(int ayahNum) {
        int verseIdx;
        String text = "";

        // Verse mode shows one ayah in the text view. Script 1 uses ArabicText, script 2
        // AlternateTextProvider, and any other value leaves the text empty.
        if (displayAyahRadio.isChecked()) {
            switch (quranScript) {
                case 1:
                    text = ArabicText.getAyahText(suraNumber, ayahNum);
                    break;
                case 2:
                    text = AlternateTextProvider.getAlternateText(suraNumber, ayahNum);
                    break;
            }

            if (rightToLeftText) {
                text = ArabicShaper.shapeText(text);
            }

            ayahTextView.setText(text);
            ayahTextView.setVisibility(View.VISIBLE);
            ayahListView.setVisibility(View.GONE);
        } else {
            // Sura mode scrolls the list instead; ayah n sits at row n - 1.
            verseIdx = ayahNum - 1;
            ayahListView.setFocusableInTouchMode(true);
            ayahListView.setSelection(verseIdx);
            ayahListView.setVisibility(View.VISIBLE);
            ayahTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults when no bookmark exists: sura 1, reciter 1, range 0..0, no repeat, group repeat,
     * sura display. Only the restore values and the display setting are set here, and initUi
     * applies them to the spinners and radios afterwards.
     */
    private void restorePreferences() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefs_path), MODE_PRIVATE);
        suraNumber = prefs.getInt("Restore_Sura", 1);
        reciterNumber = prefs.getInt("Restore_Reciter", 1);
        ayahRangeStart = prefs.getInt("Restore_AyahStart", 0);
        ayahRangeEnd = prefs.getInt("Restore_AyahEnd", 0);
        repeatCount = prefs.getInt("Restore_Repeat", 0);
        pauseDelay = prefs.getInt("Restore_Pause", 0);

        if (prefs.getBoolean("Restore_Group", true)) {
            groupRepeatRadio.setChecked(true);
            verseRepeatRadio.setChecked(false);
        } else {
            groupRepeatRadio.setChecked(false);
            verseRepeatRadio.setChecked(true);
        }

        if (prefs.getBoolean("Restore_DisplaySura", true)) {
            displaySuraRadio.setChecked(true);
            displayAyahRadio.setChecked(false);
        } else {
            displaySuraRadio.setChecked(false);
            displayAyahRadio.setChecked(true);
        }
        // Writing the choice matters because initUi later resets both display radios from
        // AppSettings.isDisplaySura, which would otherwise undo the bookmark's display mode.
        AppSettings.setDisplaySura(this, displaySuraRadio.isChecked());
    }

    /**
     * Both translation views are hidden first, and only the English view can come back, so the
     * Urdu view stays hidden after every call.
     */
    private void showTranslation(int ayahNum) {
        translationUrduText.setVisibility(View.GONE);
        translationEnglishText.setVisibility(View.GONE);

        // When the boolean stored under TrXXX is true, no translation is shown at all.
        boolean isLocked = AppSettings.getBoolean(this, "TrXXX");

        // A translation is shown only with the translation toggle on and verse display chosen. An
        // empty result still makes the view visible, but blank.
        if (!isLocked && displayTranslationToggle.isChecked() && displayAyahRadio.isChecked()) {
            String html = translationLoader.getTranslationHtml(this, translationColor, suraNumber, ayahNum, true);
            if (html != "") {
                translationEnglishText.setText(Html.fromHtml(html));
                translationEnglishText.setVisibility(View.VISIBLE);
            } else {
                translationEnglishText.setText("");
                translationEnglishText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static entry for outside code that reports the audio position; it moves the display forward
     * when the position crosses the next ayah boundary.
     */
    static void updatePosition(MainAudioActivity activity, int position) {
        activity.checkAyahBoundary(position);
    }

    // ==================== Playback thread ====================

    private void startPlaybackThread() {
        // Cleared before the new thread starts. A later stopPlayback sets it again. A thread still
        // running, after a pause or a stop it has not yet seen, goes on instead of a second one.
        stopRequested = false;
        // The background thread runs ProgressUpdateTask with this activity.
        if (playbackThread == null || !playbackThread.isAlive()) {
            playbackThread = new Thread(new ProgressUpdateTask(this));
            playbackThread.start();
        }
    }

    // ==================== Theme ====================

    final void applyThemeColors(int theme) {
        switch (theme) {
            case 0:
                suraHeaderImageA.setBackgroundResource(R.drawable.surahead_bkg_5a);
                suraHeaderImageB.setBackgroundResource(R.drawable.surahead_bkg_5b);
                suraHeaderImageC.setBackgroundResource(R.drawable.surahead_bkg_5c);
                ayahCountText.setTextColor(getResources().getColor(R.color.white));
                suraIndexText.setTextColor(getResources().getColor(R.color.white));
                suraDisplayLayout.setBackgroundResource(R.drawable.ayah_bkg1);
                ayahTextView.setTextColor(getResources().getColor(R.color.gray75));
                translationUrduText.setTextColor(getResources().getColor(R.color.gray75));
                translationEnglishText.setTextColor(getResources().getColor(R.color.gray75));
                // Theme 0 uses a shadow radius of 0, which draws no shadow.
                ayahTextView.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.black);
                translationUrduText.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.black);
                translationEnglishText.setShadowLayer(0.0f, 0.0f, 0.0f, R.color.black);
                translationColor = "#0099cc";
                break;
            case 1:
                suraHeaderImageA.setBackgroundResource(R.drawable.surahead_bkg_2a);
                suraHeaderImageB.setBackgroundResource(R.drawable.surahead_bkg_2b);
                suraHeaderImageC.setBackgroundResource(R.drawable.surahead_bkg_2c);
                ayahCountText.setTextColor(getResources().getColor(R.color.white));
                suraIndexText.setTextColor(getResources().getColor(R.color.white));
                suraDisplayLayout.setBackgroundResource(R.drawable.ayah_bkg);
                ayahTextView.setTextColor(getResources().getColor(R.color.yellow5));
                translationUrduText.setTextColor(getResources().getColor(R.color.yellow5));
                translationEnglishText.setTextColor(getResources().getColor(R.color.yellow5));
                ayahTextView.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.black));
                translationUrduText.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.black));
                translationEnglishText.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.black));
                translationColor = "#729d59";
                break;
            case 2:
                suraHeaderImageA.setBackgroundResource(R.drawable.surahead_bkg_3a);
                suraHeaderImageB.setBackgroundResource(R.drawable.surahead_bkg_3b);
                suraHeaderImageC.setBackgroundResource(R.drawable.surahead_bkg_3c);
                ayahCountText.setTextColor(getResources().getColor(R.color.gray75));
                suraIndexText.setTextColor(getResources().getColor(R.color.gray75));
                suraDisplayLayout.setBackgroundResource(R.drawable.ayah_bkg3);
                ayahTextView.setTextColor(getResources().getColor(R.color.gray20));
                translationUrduText.setTextColor(getResources().getColor(R.color.gray20));
                translationEnglishText.setTextColor(getResources().getColor(R.color.gray20));
                ayahTextView.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.black));
                translationUrduText.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.black));
                translationEnglishText.setShadowLayer(1.0f, 1.0f, 1.0f, getResources().getColor(R.color.black));
                translationColor = "#666666";
                break;
        }
    }

    /**
     * Package-level entry to the private seekToAyahAt, for code outside this class. It also records
     * progress as the start of the new schedule row.
     */
    static void startSegment(MainAudioActivity activity, int progress) {
        currentSegmentStart = progress;
        activity.seekToAyahAt(progress);
    }

    // ==================== Misc ====================

    private void resetProgress() {
        currentTimeText.setText("0:00:00");
        progressSeekBar.setProgress(0);
    }

    /**
     * Skips suras whose .dat file already exists by recursing to the next number, up to sura 114.
     * Starting at 110 with 110 and 111 present, it downloads 112. It toasts completion only when
     * sura 114 already exists.
     */
    final void downloadAllSuras(int startSura) {
        currentAudioFile = ReciterCatalog.getSurahFileName(reciterNumber, startSura);

        File datFile = new File(AppPreferenceActivity.audioDirectory + currentAudioFile + ".dat");

        // The existence check adds .dat to the file name, so a sura counts as downloaded only in
        // that form.
        if (datFile.exists()) {
            if (startSura < 114) {
                downloadAllSuras(startSura + 1);
            } else {
                Toast.makeText(getBaseContext(), "Download Complete!", Toast.LENGTH_SHORT).show();
            }
        } else if (AppSettings.isNetworkAvailable(this)) {
            downloadAudioFile(currentAudioFile, startSura);
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.stat_notify_wifi_in_range)
                    .setTitle("Connection Error")
                    .setMessage("No Internet connection available!")
                    .setNeutralButton("Ok", new CloseDialogListener(this))
                    .show();
        }
    }

    /**
     * Builds the rows of start and end positions from the range spinners, the repeat count and the
     * repeat type. In group mode every row covers the whole range; in verse mode each ayah gets
     * repeatCount + 1 rows in a row.
     */
    private void buildPlaybackSchedule() {
        int totalRows;
        int ayahBase = 0;

        if (repeatCount > 0) {
            if (groupRepeatRadio.isChecked()) {
                // Group repeat plays the range repeatCount + 1 times, so a repeat count of 2 gives
                // 3 identical rows.
                totalRows = repeatCount + 1;
                ayahBase = 0;
            } else {
                int startPos = startAyahSpinner.getSelectedItemPosition();
                int endPos = endAyahSpinner.getSelectedItemPosition();
                // Verse mode needs one row per repeat of each ayah. Start 2, end 3 and a repeat
                // count of 1 give (3 - 2 + 1) * 2 = 4 rows.
                totalRows = (endPos - startPos + 1) * (repeatCount + 1);
                ayahBase = startAyahSpinner.getSelectedItemPosition();
            }
        } else {
            totalRows = 1;
        }

        // each row: index, start position, end position
        int[][] schedule = new int[totalRows][3];

        // how often the current verse has been scheduled in verse mode
        int repeatIndex = 0;

        for (int row = 0; row < schedule.length; row++) {
            if (groupRepeatRadio.isChecked()) {
                schedule[row][0] = row;

                // A range covering the whole sura starts at position 0, so the audio before ayah 1
                // is played too; any other range starts at the first chosen ayah's timing.
                if (startAyahSpinner.getSelectedItemPosition() == 0 &&
                        endAyahSpinner.getSelectedItemPosition() == maxAyahIndex - 1) {
                    schedule[row][1] = 0;
                } else {
                    int timePos = startAyahSpinner.getSelectedItemPosition() + 1;
                    schedule[row][1] = ReciterCatalog.getTiming(reciterNumber, suraNumber, timePos);
                }

                // With repeats, the range ends 500 ms before the next ayah's start; without them,
                // it ends exactly there. Start 2 and end 4 without repeat give getTiming(3) to
                // getTiming(6).
                if (repeatCount > 0) {
                    int endPos = endAyahSpinner.getSelectedItemPosition();
                    schedule[row][2] = ReciterCatalog.getTiming(reciterNumber, suraNumber, endPos + 2) - 500;
                } else {
                    int endPos = endAyahSpinner.getSelectedItemPosition() + 2;
                    schedule[row][2] = ReciterCatalog.getTiming(reciterNumber, suraNumber, endPos);
                }
            } else {
                // Tracing start 2, end 3 and a repeat count of 1: rows 0 and 1 use ayahBase 2,
                // covering getTiming(3) to getTiming(4), then repeatIndex reaches 3, so rows 2 and
                // 3 move to ayahBase 3, covering getTiming(4) to getTiming(5).
                repeatIndex++;
                if (repeatIndex > repeatCount + 1) {
                    ayahBase++;
                    repeatIndex = 1;
                }

                schedule[row][0] = row;
                schedule[row][1] = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahBase + 1);

                // For the sura's last ayah, the end is pulled 500 ms before its final timing.
                if (ayahBase + 2 == maxAyahIndex + 1) {
                    schedule[row][2] = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahBase + 2) - 500;
                } else {
                    schedule[row][2] = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahBase + 2);
                }
            }
        }

        playbackSchedule = schedule;
    }

    /**
     * The opening image and nav buttons always update. Ayah text and translation are drawn only
     * for ayah numbers 1 to maxAyahIndex, so ayahIndex 0 leaves just the image.
     */
    private void refreshAyahView()
    {
        updateBismillahImage();
        updateAyahNavButtons();

        int currentAyah = ayahIndex;

        if (currentAyah > 0 && currentAyah < maxAyahIndex + 1)
        {
            showAyah(currentAyah);
            showTranslation(currentAyah);
        }
    }

    /**
     * Before the first ayah, all ayah and translation views are hidden and the opening image is
     * shown. Suras 1 and 9 get the aouz image and every other sura the bism image; theme 0 uses
     * the _k variant and themes 1 and 2 the _w one.
     */
    private void updateBismillahImage() {
        boolean showBism = ayahIndex <= 0;

        if (!showBism) {
            bismillahImage.setVisibility(View.GONE);
        } else {
            ayahListView.setVisibility(View.GONE);
            ayahTextView.setVisibility(View.GONE);
            translationUrduText.setVisibility(View.GONE);
            translationEnglishText.setVisibility(View.GONE);

            if (suraNumber == 1 || suraNumber == 9) {
                if (themeIndex == 0) {
                    bismillahImage.setBackgroundResource(R.drawable.disp_aouz_k);
                } else {
                    bismillahImage.setBackgroundResource(R.drawable.disp_aouz_w);
                }
            } else {
                if (themeIndex == 0) {
                    bismillahImage.setBackgroundResource(R.drawable.disp_bism_k);
                } else {
                    bismillahImage.setBackgroundResource(R.drawable.disp_bism_w);
                }
            }

            bismillahImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds reciters 1 to 8, which fixes the reciterNumber - 1 position mapping used by initUi.
     */
    private void populateReciterSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_row_reciter2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reciterSpinner.setAdapter(adapter);

        for (int i = 1; i < 9; i++) {
            adapter.add(ReciterCatalog.getReciterName(i));
        }
    }

    /**
     * After 3 s the next-sura button slides 200 px right and the prev-sura button 200 px left over
     * 1 s, and fillAfter keeps them there. Tapping the sura header runs it again.
     */
    private void animateNavButtons() {
        TranslateAnimation leftToRight = new TranslateAnimation(0.0f, 200.0f, 0.0f, 0.0f);
        leftToRight.setDuration(1000L);
        leftToRight.setStartOffset(3000L);
        leftToRight.setFillAfter(true);
        nextSuraButton.startAnimation(leftToRight);

        TranslateAnimation rightToLeft = new TranslateAnimation(0.0f, -200.0f, 0.0f, 0.0f);
        rightToLeft.setDuration(1000L);
        rightToLeft.setStartOffset(3000L);
        rightToLeft.setFillAfter(true);
        prevSuraButton.startAnimation(rightToLeft);
    }

    /**
     * Used during playback, where prev and next step through ayahs, so they grey out at ayah 0 and
     * at the last ayah.
     */
    private void updateAyahNavButtons() {
        if (ayahIndex <= 0) {
            prevButton.setBackgroundResource(R.drawable.btn_prev_gray);
            prevButton.setEnabled(false);
        } else {
            prevButton.setBackgroundResource(R.drawable.media_prev);
            prevButton.setEnabled(true);
        }

        if (ayahIndex >= maxAyahIndex) {
            nextButton.setBackgroundResource(R.drawable.btn_next_gray);
            nextButton.setEnabled(false);
        } else {
            nextButton.setBackgroundResource(R.drawable.media_next);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Used while idle, where the same buttons shift the range start, bounded by 0 and
     * ayahRangeEnd.
     */
    final void updateRangeButtons() {
        if (ayahRangeStart <= 0) {
            prevButton.setBackgroundResource(R.drawable.btn_prev_gray);
            prevButton.setEnabled(false);
        } else {
            prevButton.setBackgroundResource(R.drawable.media_prev);
            prevButton.setEnabled(true);
        }

        if (ayahRangeStart >= ayahRangeEnd) {
            nextButton.setBackgroundResource(R.drawable.btn_next_gray);
            nextButton.setEnabled(false);
        } else {
            nextButton.setBackgroundResource(R.drawable.media_next);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Sura numbers run from 1 to 114, so each end greys out one button.
     */
    private void updateSuraNavButtons() {
        if (suraNumber == 1) {
            prevSuraButton.setBackgroundResource(R.drawable.btn_prev_sura_gray);
            prevSuraButton.setEnabled(false);
        } else {
            prevSuraButton.setBackgroundResource(R.drawable.btn_prev_sura);
            prevSuraButton.setEnabled(true);
        }

        if (suraNumber == 114) {
            nextSuraButton.setBackgroundResource(R.drawable.btn_next_sura_gray);
            nextSuraButton.setEnabled(false);
        } else {
            nextSuraButton.setBackgroundResource(R.drawable.btn_next_sura);
            nextSuraButton.setEnabled(true);
        }
    }

    /**
     * A one-ayah range can't be repeated per verse differently from a group, so group repeat is
     * forced back on.
     */
    final void syncRepeatGroup() {
        if (ayahRangeStart == ayahRangeEnd) {
            groupRepeatRadio.setChecked(true);
        }
    }

    /**
     * Toggles the header, base bar and main layout together, hiding all three to give the display
     * the whole screen.
     */
    final void toggleHeaderVisibility() {
        if (suraHeaderLayout.getVisibility() == View.VISIBLE) {
            suraHeaderLayout.setVisibility(View.GONE);
            baseBarLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
        } else {
            suraHeaderLayout.setVisibility(View.VISIBLE);
            baseBarLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores only the header and base bar. The main layout keeps whatever visibility it had.
     */
    private void showHeaderIfHidden() {
        if (suraHeaderLayout.getVisibility() == View.GONE) {
            suraHeaderLayout.setVisibility(View.VISIBLE);
            baseBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three names map to themeIndex 0 to 2, and the current theme is preselected;
     * ThemeChoiceListener handles the pick.
     */
    private void showThemeDialog() {
        CharSequence[] themeNames = new CharSequence[]{
            "Elegant", "Traditional", "Night Mode"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a theme");
        builder.setIcon(R.drawable.btn_theme);
        builder.setSingleChoiceItems(themeNames, themeIndex, new ThemeChoiceListener(this));
        builder.create().show();
    }

    /**
     * Reads the music stream's current and maximum volume on every call and sets a new seek
     * listener, which receives the label showing the current volume.
     */
    private void updateVolumeControl() {
        TextView volMin = (TextView) findViewById(R.id.tvVolMin);
        TextView volMax = (TextView) findViewById(R.id.tvVolMax);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volMin.setText(String.valueOf(currentVolume));
        volMax.setText(String.valueOf(maxVolume));

        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setSecondaryProgress(0);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, volMin));
    }

    private void closeActivity() {
        finish();
    }

    /**
     * The Read row goes to SaveBookmarkClickListener and the Recite row to
     * LoadBookmarkClickListener, each given the dialog.
     */
    private void showBookmarkDialog() {
        Dialog bookmarkDialog = new Dialog(this);
        bookmarkDialog.setContentView(R.layout.dialog_bookmark);
        bookmarkDialog.setTitle("Bookmark");
        bookmarkDialog.setCancelable(true);

        LinearLayout readLayout = (LinearLayout) bookmarkDialog.findViewById(R.id.LL_Read);
        readLayout.setOnClickListener(new SaveBookmarkClickListener(this, bookmarkDialog));

        LinearLayout reciteLayout = (LinearLayout) bookmarkDialog.findViewById(R.id.LL_Recite);
        reciteLayout.setOnClickListener(new LoadBookmarkClickListener(this, bookmarkDialog));

        bookmarkDialog.show();
    }

    /**
     * During playback it seeks to the next ayah's start and then advances ayahIndex, stopping at
     * the last ayah. While idle it moves the range start up by one, but never past the range end.
     */
    private void playNext() {
        if (isPlaying()) {
            if (ayahIndex < maxAyahIndex) {
                seekTo(nextAyahPosition);
                ayahIndex++;
                nextAyahPosition = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahIndex + 1);
                refreshAyahView();
            }
        } else if (ayahRangeStart < ayahRangeEnd) {
            ayahRangeStart++;
            startAyahSpinner.setSelection(ayahRangeStart);
            updateRangeButtons();
        }
    }

    /**
     * During playback it first steps ayahIndex back and then seeks to getTiming of the new index,
     * the start of that ayah. While idle it moves the range start down, but not below 0.
     */
    private void playPrevious() {
        if (isPlaying()) {
            if (ayahIndex > 0) {
                ayahIndex--;
                seekTo(ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahIndex));
                nextAyahPosition = ReciterCatalog.getTiming(reciterNumber, suraNumber, ayahIndex + 1);
                refreshAyahView();
            }
        } else if (ayahRangeStart > 0) {
            ayahRangeStart--;
            startAyahSpinner.setSelection(ayahRangeStart);
            updateRangeButtons();
        }
    }

    // ==================== Helpers ====================

    final void handleStop() {
        if (isIdle) {
            closeActivity();
        } else {
            stopPlayback();
        }
    }

    /**
     * Stopping sets stopRequested and sends STOP before resetting the UI, so both the thread and
     * the service see the stop. ayahIndex goes back to 0 and updateRangeButtons gives the prev and
     * next buttons back their idle meaning.
     */
    final void stopPlayback() {
        stopRequested = true;
        startService(new Intent(ACTION_STOP).setClass(this, MusicService.class));

        pauseButton.setEnabled(false);
        playButton.setEnabled(true);

        isIdle = true;
        isStopped = true;
        // A play after a stop starts afresh from the range, even when the stop came during a pause.
        pausedFlag = false;
        resetProgress();

        pauseButton.setBackgroundResource(R.drawable.media_pause);
        stopButton.setBackgroundResource(R.drawable.media_eject);
        playButton.setBackgroundResource(R.drawable.media_play);

        showHeaderIfHidden();
        showSura(false);
        setControlsEnabled(true);
        ayahNumberText.setText("");
        ayahIndex = 0;
        updateRangeButtons();
    }

    /**
     * Formats milliseconds as hours, minutes and seconds: 3725000 ms is 3725 s, which prints
     * 1:02:05.
     */
    protected String formatTime(int millis) {
        return String.format("%d:%02d:%02d", TimeUnit.MILLISECONDS.toSeconds(millis) / 3600, (TimeUnit.MILLISECONDS.toSeconds(millis) % 3600) / 60, TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MILLISECONDS.toSeconds(millis) / 60 * 60);
    }

    // ==================== Media player control ====================

    public boolean isPlaybackFinished() {
        // With no service instance, playback counts as not finished.
        if (MusicService.getInstance() != null) {
            return MusicService.getInstance().isFinished();
        }
        return false;
    }

    /**
     * The seek and pause capabilities are reported as unavailable.
     */
    @Override public boolean canPause() { return false; }
    @Override public boolean canSeekBackward() { return false; }
    @Override public boolean canSeekForward() { return false; }
    @Override public int getAudioSessionId() { return 0; }
    @Override public int getBufferPercentage() {
        if (MusicService.getInstance() != null) {
            return MusicService.getInstance().getSessionId();
        }
        return 0;
    }

    @Override public int getCurrentPosition() {
        if (MusicService.getInstance() != null) {
            return MusicService.getInstance().getCurrentPosition();
        }
        return 0;
    }

    /**
     * Reports 0 unless the service exists and is playing.
     */
    @Override public int getDuration() {
        if (MusicService.getInstance() != null && isPlaying()) {
            return MusicService.getInstance().getDuration();
        }
        return 0;
    }

    @Override public boolean isPlaying() {
        if (MusicService.getInstance() != null) {
            return MusicService.getInstance().isPlaying();
        }
        return false;
    }

    // ==================== Android lifecycle ====================

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window draws in 32-bit RGBA.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            playSura();
        } else if (v == pauseButton) {
            pause();
        } else if (v == nextButton) {
            playNext();
        } else if (v == prevButton) {
            playPrevious();
        } else if (v == stopButton) {
            handleStop();
        } else if (v == suraHeaderLayout) {
            animateNavButtons();
        } else if (v == nextSuraButton) {
            // In the lite edition sura stepping is blocked; the next button replays the slide
            // animation and both show the upgrade dialog.
            if (AppPreferenceActivity.isLiteVersion) {
                animateNavButtons();
                AppSettings.showUpgradeDialog(this);
            } else {
                stopPlayback();
                // initUi reads the saved sura again, so saving the new number is what makes it
                // load the next sura.
                suraNumber = AudioUtils.stepSuraAndSave(this, suraNumber, true);
                initUi();
            }
        } else if (v == prevSuraButton) {
            if (AppPreferenceActivity.isLiteVersion) {
                AppSettings.showUpgradeDialog(this);
            } else {
                stopPlayback();
                suraNumber = AudioUtils.stepSuraAndSave(this, suraNumber, false);
                initUi();
            }
        } else if (v == startSelectButton) {
            // Jumps to the start of the sura. The end button below jumps to the last position,
            // maxAyahIndex - 1.
            startAyahSpinner.setSelection(0);
        } else if (v == startOpenButton) {
            startAyahSpinner.performClick();
        } else if (v == endSelectButton) {
            endAyahSpinner.setSelection(maxAyahIndex - 1);
        } else if (v == endOpenButton) {
            endAyahSpinner.performClick();
        } else if (v == repeatDownButton) {
            repeatCount = AudioUtils.clampStep(repeatCount, false);
            repeatCountText.setText(String.valueOf(repeatCount));
            // Dropping to 0 repeats also resets the pause and forces group repeat.
            if (repeatCount == 0) {
                setRepeatControlsEnabled(false);
            }
        } else if (v == repeatUpButton) {
            repeatCount = AudioUtils.clampStep(repeatCount, true);
            repeatCountText.setText(String.valueOf(repeatCount));
            setRepeatControlsEnabled(true);
        } else if (v == pauseDownButton) {
            pauseDelay = AudioUtils.clampStep(pauseDelay, false);
            pauseCountText.setText(String.valueOf(pauseDelay));
        } else if (v == pauseUpButton) {
            pauseDelay = AudioUtils.clampStep(pauseDelay, true);
            pauseCountText.setText(String.valueOf(pauseDelay));
        } else if (v == verseRepeatRadio) {
            syncRepeatGroup();
        } else if (v == displayQuranToggle) {
            if (displayQuranToggle.isChecked()) {
                AppSettings.setDisplayQuran(this, true);
            } else {
                AppSettings.setDisplayQuran(this, false);
            }
            // The setting is stored either way, but the display refreshes only while audio plays.
            if (isPlaying()) {
                showSura(true);
                refreshAyahView();
            }
        } else if (v == displayTranslationToggle) {
            if (displayTranslationToggle.isChecked()) {
                AppSettings.setDisplayTranslation(this, true);
            } else {
                AppSettings.setDisplayTranslation(this, false);
            }
            if (isPlaying()) {
                showSura(true);
                refreshAyahView();
            }
        } else if (v == translationResetButton) {
            boolean isLocked = AppSettings.getBoolean(this, "TrXXX");
            // Resets the translation choice only when the TrXXX flag is false, then shows the new
            // name; the list refreshes only during playback.
            if (!isLocked) {
                TranslationActivity.resetPreferences(this);
                translationText.setText(AppSettings.getTranslationName(this));
                if (isPlaying()) {
                    ayahListAdapter.notifyDataSetChanged();
                }
            }
        } else if (v == translationComboButton) {
            startActivity(new Intent(this, TranslationActivity.class));
        } else if (v == translationText) {
            startActivity(new Intent(this, TranslationActivity.class));
        } else if (v == fontSizeButton) {
            AppSettings.showFontSizeDialog(this, themeIndex);
        } else if (v == brightnessButton) {
            AppSettings.showBrightnessDialog(this);
        } else if (v == suraListButton) {
            // The spinner stays up until onPause dismisses it, when the sura list screen covers
            // this one.
            loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true, false);
            AppSettings.openSuraAtAyah(this, suraNumber, ayahIndex);
        } else if (v == themesButton) {
            showThemeDialog();
        } else if (v == infoButton) {
            AppSettings.showSuraInfo(this, suraNumber, themeIndex);
        } else if (v == displaySuraRadio) {
            if (displaySuraRadio.isChecked()) {
                AppSettings.setDisplaySura(this, true);
            } else {
                AppSettings.setDisplaySura(this, false);
            }
            refreshAyahView();
        } else if (v == displayAyahRadio) {
            // Both display radios store the state of the sura radio, so either click records the
            // current choice before the refresh.
            if (displaySuraRadio.isChecked()) {
                AppSettings.setDisplaySura(this, true);
            } else {
                AppSettings.setDisplaySura(this, false);
            }
            refreshAyahView();
        } else if (v == volumeDownButton) {
            // The buttons jump straight to silence or full volume, and the control is then rebuilt
            // to match.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            updateVolumeControl();
        } else if (v == volumeUpButton) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            updateVolumeControl();
        } else if (v == saveBookmarkButton) {
            saveBookmark();
        } else if (v == loadBookmarkButton) {
            // Playback is stopped first, then initUi applies the bookmark because restoreRequested
            // is set.
            stopPlayback();
            restoreRequested = true;
            initUi();
        } else if (v == settingsButton) {
            // Settings changes take effect through onRestart when this screen comes back.
            startActivityForResult(new Intent(getApplicationContext(), AppPreferenceActivity.class), 0);
        } else if (v == aboutButton) {
            AppMenuHelper.showAboutDialog(this);
        } else if (v == shareButton) {
            AppSettings.shareApp(this);
        } else if (v == otherAppsButton) {
            AppSettings.openOtherApps(this);
        } else if (v == ayahListView) {
            // Tapping the list, the display or the full-screen button hides or shows the header
            // bars.
            toggleHeaderVisibility();
        } else if (v == suraDisplayLayout) {
            toggleHeaderVisibility();
        } else if (v == fullScreenButton) {
            toggleHeaderVisibility();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why the title and
        // orientation settings come first.
        super.onCreate(savedInstanceState);
        if (AppSettings.isTitleBarHidden(this))
            requestWindowFeature(Window.FEATURE_NO_TITLE);

        hideTitleBar = AppSettings.isTitleBarHidden(this);
        showStatusBar = AppSettings.isStatusBarVisible(this);
        applyWindowMode(hideTitleBar);
        keepScreenOn = AppSettings.isKeepScreenOn(this);
        autoRotate = AppSettings.isAutoRotate(this);
        orientationMode = AppSettings.getOrientation(this);
        applyOrientation(autoRotate, orientationMode);

        setContentView(R.layout.quran_reciter_new);
        translationLoader = new AyahShareHelper(this);

        // The thread policy permits everything, which is what lets probeUrl open a connection on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        if (AppSettings.isFirstRun(this)) {
            AppSettings.applyFirstRunDefaults(this);
            AppSettings.markFirstRunDone(this);
        }

        // In the lite edition, the upgrade reminder shows and the launch counter is reset once it reaches 10.
        if (AppPreferenceActivity.isLiteVersion && AppSettings.getLaunchCount(this) >= 10) {
            AppSettings.showUpgradeReminder(this);
            AppSettings.setLaunchCount(this, 0);
        }

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state changes go to PhoneCallListener, which receives this activity.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        menuHelper = new AppMenuHelper(this);
        // Views must be bound and the reciter list filled before initUi, which reads both.
        bindViews();
        populateReciterSpinner();
        // The settings screen's resume choice opens this screen at the saved bookmark.
        restoreRequested = getIntent().getBooleanExtra("Restore", false);
        initUi();

        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        suraHeaderLayout.setOnClickListener(this);
        nextSuraButton.setOnClickListener(this);
        prevSuraButton.setOnClickListener(this);
        startSelectButton.setOnClickListener(this);
        startOpenButton.setOnClickListener(this);
        endSelectButton.setOnClickListener(this);
        endOpenButton.setOnClickListener(this);
        repeatDownButton.setOnClickListener(this);
        repeatUpButton.setOnClickListener(this);
        pauseDownButton.setOnClickListener(this);
        pauseUpButton.setOnClickListener(this);
        verseRepeatRadio.setOnClickListener(this);
        displayQuranToggle.setOnClickListener(this);
        displayTranslationToggle.setOnClickListener(this);
        translationResetButton.setOnClickListener(this);
        translationComboButton.setOnClickListener(this);
        translationText.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        suraListButton.setOnClickListener(this);
        themesButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        displaySuraRadio.setOnClickListener(this);
        displayAyahRadio.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        saveBookmarkButton.setOnClickListener(this);
        loadBookmarkButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        otherAppsButton.setOnClickListener(this);
        suraDisplayLayout.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        // List, spinner and drawer events go to separate listener classes that each receive this
        // activity.
        ayahListView.setOnItemClickListener(new PlaylistItemClickListener(this));
        reciterSpinner.setOnItemSelectedListener(new ReciterSelectedListener(this));
        startAyahSpinner.setOnItemSelectedListener(new StartAyahSelectedListener(this));
        endAyahSpinner.setOnItemSelectedListener(new EndAyahSelectedListener(this));
        audioDrawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
        audioDrawer.setOnDrawerCloseListener(new DrawerClosedListener(this));
        // A long press on play goes to RedownloadLongClickListener.
        playButton.setOnLongClickListener(new RedownloadLongClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.option_menu2, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the call listener that onCreate registered.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while audio plays only sends the task to the background, so the service
                // keeps playing; otherwise it stops playback and finishes.
                if (isPlaying()) {
                    moveTaskToBack(true);
                } else {
                    stopPlayback();
                    closeActivity();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys fall through to the default handling after the control is refreshed.
                updateVolumeControl();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                updateVolumeControl();
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Headset and play/pause keys toggle the service directly and are consumed here.
                startService(new Intent(ACTION_TOGGLE_PLAYBACK).setClass(this, MusicService.class));
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The menu helper handles the item first, then the bookmark, share and other-apps items
        // are handled here.
        menuHelper.handleMenuItem(featureId, item);

        if (item.getItemId() == R.id.menu_item_bookmarks) {
            showBookmarkDialog();
        }

        if (item.getItemId() == R.id.menu_item_share) {
            AppSettings.shareApp(this);
        }

        if (item.getItemId() == R.id.menu_item_apps) {
            AppSettings.openOtherApps(this);
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a download or loading dialog that would otherwise outlive this screen's
        // visibility.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; both the audio and the shown ayah follow the new position.
        if (fromUser) {
            seekTo(progress);
            seekToAyahAt(progress);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the saved sura no longer matches the shown one, playback stops and the screen is
        // rebuilt for it.
        if (AppSettings.getSavedSura(this) != suraNumber) {
            stopPlayback();
            pausedFlag = false;
            initUi();
        }

        Boolean newHideTitleBar = AppSettings.isTitleBarHidden(this);
        if (newHideTitleBar != hideTitleBar) {
            hideTitleBar = newHideTitleBar;
            // Window features only apply before the content is set, so the screen is built anew.
            recreate();
        }

        // Each setting below is reread and applied only when it differs from the value in use.
        autoRotate = AppSettings.isAutoRotate(this);
        orientationMode = AppSettings.getOrientation(this);
        applyOrientation(autoRotate, orientationMode);

        int newArabicFont = AppSettings.getInt(this, KEY_AR_FONT, 1);
        if (newArabicFont != arabicFontStyle) {
            arabicFontStyle = newArabicFont;
            ayahTypeface = FontLoader.loadFont(this, arabicFontStyle);
            if (arabicFontStyle == 1) {
                lineSpacingScale = 1.0;
            } else {
                lineSpacingScale = 1.5;
            }
            ayahTextView.setTypeface(ayahTypeface);
            // After a font change, spacing is reset to a plain multiplier with no extra pixels.
            ayahTextView.setLineSpacing(0.0f, (float) lineSpacingScale);
            rightToLeftText = AppSettings.isRtlFont(arabicFontStyle);
        }

        int newFontSize = AppSettings.getAyahFontSize(this);
        if (newFontSize != fontSize) {
            fontSize = newFontSize;
            ayahTextView.setTextSize((float) fontSize);
        }

        int newTranslationSize = AppSettings.getTranslationFontSize(this);
        if (newTranslationSize != translationTextSize) {
            translationTextSize = newTranslationSize;
            translationUrduText.setTextSize((float) translationTextSize);
            translationEnglishText.setTextSize((float) translationTextSize);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The translation name is refreshed each time, since it may have been changed on the
        // translation screen.
        translationText.setText(AppSettings.getTranslationName(this));

        // A download marked pending elsewhere starts here once, with the flag cleared first.
        if (AppSettings.hasPendingDownload(this)) {
            AppSettings.setPendingDownload(this, false);
            tryDownloadSura();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void pause() {
        // Does nothing unless the service is playing. pausedFlag lets the next playSura resume
        // without rebuilding the schedule.
        if (isPlaying()) {
            startService(new Intent(ACTION_PAUSE).setClass(this, MusicService.class));

            pauseButton.setEnabled(false);
            playButton.setEnabled(true);

            pauseButton.setBackgroundResource(R.drawable.media_paused);
            playButton.setBackgroundResource(R.drawable.media_play);
            ayahNumberText.setVisibility(View.INVISIBLE);
            pausedFlag = true;
        }
    }

    /**
     * Resumes after a call has paused playback; pausedFlag makes playSura continue where it was.
     */
    final void resumePlayback() {
        playSura();
    }

    @Override
    public void seekTo(int position) {
        if (MusicService.getInstance() != null) {
            // Seeks only when the service instance exists; otherwise the call is ignored.
            MusicService.getInstance().seekTo(position);
        }
    }

    @Override
    public void start() {
        if (MusicService.getInstance() != null) {
            // Resumes the service's player when an instance exists.
            MusicService.getInstance().resume();
        }
    }
}
