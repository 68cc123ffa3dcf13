/*
 * Static getters and setters over the default preferences, plus the dialogs that read and change
 * them. Reads go through getInt and getBoolean with a default for each key. Writes build one
 * editor per value and pass it to SharedPreferencesCompat.apply. Bookmarks are kept in two places
 * that must move together: a comma-joined ayah list under "BM" plus the sura number, and one
 * app-wide count that toggleFavorite and removeBookmark update. The font size and brightness
 * dialogs keep their working values in public static fields, so those values are shared by every
 * screen in the process rather than held per dialog.
 */
package com.jalrino.equran.english.lite.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.MainListActivity;
import com.jalrino.equran.english.lite.R;
import com.jalrino.equran.english.lite.StatisticsActivity;
import com.jalrino.equran.english.lite.SuraActivity_Fragment;
import com.jalrino.equran.english.lite.TranslationActivity;

/**
 * Every setting of the app, kept in the default SharedPreferences (the file the settings screen
 * writes), and the dialogs that go with them. Each setting has one key. The keys that the
 * settings screen (res/xml/preferences.xml) writes through a ListPreference hold Strings, which
 * getInt reads as well as stored ints.
 */
public class AppSettings {

    // Keys written by the settings screen
    public static final String KEY_TITLE_BAR_HIDDEN = "pKey_TitleBarHidden";
    public static final String KEY_STATUS_BAR = "pKey_StatusBar";
    public static final String KEY_AUTO_ROTATE = "pKey_AutoRotate";
    public static final String KEY_ORIENTATION = "pKey_Orientation";
    public static final String KEY_KEEP_SCREEN_ON = "pKey_KeepScreenOn";
    /**
     * setReciter writes this key as a String, and getReciter reads it through getInt, so both the
     * String form and a stored int are accepted.
     */
    public static final String KEY_RECITER = "pKey_Reciter";
    public static final String KEY_SURA_NAME_MODE = "pKey_SuraNameMode";
    public static final String KEY_TRANSLATION_FONT_SIZE = "pKey_TR_FontSize";

    /**
     * These keys are written only by this class: the sura, last ayah, theme, ayah font size,
     * bookmark count and launch count as ints through saveInt, and the pending download as a
     * boolean.
     */
    private static final String KEY_CURRENT_SURA = "pKey_CurrentSura";
    private static final String KEY_LAST_AYAH = "pKey_LastAyah";
    private static final String KEY_THEME = "pKey_Theme";
    private static final String KEY_AYAH_FONT_SIZE = "pKey_Ayah_FontSize";
    private static final String KEY_BOOKMARK_COUNT = "pKey_BookmarkCount";
    private static final String KEY_LAUNCH_COUNT = "pKey_LaunchCount";
    private static final String KEY_PENDING_DOWNLOAD = "pKey_PendingDownload";

    // Translation keys in the order the label lists them; TrXXX means no translation.
    private static final String[] TRANSLATION_KEYS = { "TrEAA", "TrEJA", "TrEMD", "TrEMK", "TrEMM",
            "TrEPK", "TrESI", "TrEMS", "TrESK", "TrEYA", "TrTLT" };

    /** Working value of the font size dialog (size = slider progress + 18). */
    public static int fontSize = 25;
    /** Screen brightness 20..255 set by the brightness dialog, and the system value it found. */
    public static int brightness = 0;
    /**
     * -1 means no system value has been captured yet. showBrightnessDialog fills it on its first
     * call only, so for the rest of the process it holds the brightness found at that first
     * opening.
     */
    public static int defaultBrightness = -1;
    /** The link the last "other apps" row opened. */
    public static String storeUrl = "";

    /**
     * Nothing is cached here: each accessor asks for the default preferences again, so it always
     * sees what the settings screen last wrote.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // =========================================================
    // Plain values
    // =========================================================

    /** A missing TrXXX reads true, so that "no translation" is the starting choice. */
    public static boolean getBoolean(Context context, String key) {
        // Only "TrXXX" has true as its default; every other missing key reads false.
        return getBoolean(context, key, "TrXXX".equals(key));
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferencesCompat.apply(prefs(context).edit().putBoolean(key, value));
    }

    /** Reads an int stored as an int, or as a String by a ListPreference. */
    public static int getInt(Context context, String key, int defValue) {
        // getAll is used so that the stored type can be checked first. SharedPreferences.getInt
        // throws ClassCastException when the key holds a String, which is how a ListPreference
        // stores its value.
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Integer)
            return (Integer) value;
        // A ListPreference value "2" parses to 2. Text that is not a number, a value of another
        // type (such as a Long or Boolean) and a missing key all return defValue.
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
            }
        }
        return defValue;
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferencesCompat.apply(prefs(context).edit().putInt(key, value));
    }

    private static void saveString(Context context, String key, String value) {
        SharedPreferencesCompat.apply(prefs(context).edit().putString(key, value));
    }

    // =========================================================
    // Window settings (settings screen)
    // =========================================================

    public static boolean isTitleBarHidden(Context context) {
        return getBoolean(context, KEY_TITLE_BAR_HIDDEN, true);
    }

    /** False (with the title bar hidden) means full screen. */
    public static boolean isStatusBarVisible(Context context) {
        return getBoolean(context, KEY_STATUS_BAR, true);
    }

    /** True means no orientation is requested. */
    public static boolean isAutoRotate(Context context) {
        return getBoolean(context, KEY_AUTO_ROTATE, true);
    }

    /** 1 portrait, 2 landscape. */
    public static int getOrientation(Context context) {
        return getInt(context, KEY_ORIENTATION, 2);
    }

    public static boolean isKeepScreenOn(Context context) {
        return getBoolean(context, KEY_KEEP_SCREEN_ON, true);
    }

    /** 3 shows sura names as text, else as glyphs. */
    public static int getSuraNameMode(Context context) {
        // With nothing stored the mode is 1, so sura names show as glyphs until 3 is chosen.
        return getInt(context, KEY_SURA_NAME_MODE, 1);
    }

    public static int getTranslationFontSize(Context context) {
        return getInt(context, KEY_TRANSLATION_FONT_SIZE, 14);
    }

    // =========================================================
    // Sura, ayah, reciter, theme
    // =========================================================

    /** The current sura (1..114), which the reader and the audio screen open. */
    public static void selectSura(Context context, int sura) {
        // Stored as an int through saveInt, while the reciter goes in as a String; getInt reads
        // either form.
        saveInt(context, KEY_CURRENT_SURA, sura);
    }

    public static int getSavedSura(Context context) {
        return getInt(context, KEY_CURRENT_SURA, 1);
    }

    public static void saveLastAyah(Context context, int ayah) {
        saveInt(context, KEY_LAST_AYAH, ayah);
    }

    public static int getFavoriteAyah(Context context) {
        // Returns 0 when no ayah has been saved, and openSuraAtAyah treats 0 as no ayah to scroll
        // to.
        return getInt(context, KEY_LAST_AYAH, 0);
    }

    /** Reciter 1..8; stored as a String, as the settings screen's list stores it. */
    public static void setReciter(Context context, int reciter) {
        // Writing a String keeps the value in the form the settings screen's list holds, so that
        // list can show the choice; getReciter parses it back to an int.
        saveString(context, KEY_RECITER, String.valueOf(reciter));
    }

    public static int getReciter(Context context) {
        return getInt(context, KEY_RECITER, 1);
    }

    /** 0 Elegant, 1 Traditional, 2 Night Mode. */
    public static int getThemeIndex(Context context) {
        return getInt(context, KEY_THEME, 0);
    }

    public static void setThemeIndex(Context context, int theme) {
        saveInt(context, KEY_THEME, theme);
    }

    public static void setJumpToFavoriteAyah(Context context, boolean jump) {
        setBoolean(context, "pKey_JumpToFavAyah", jump);
    }

    // =========================================================
    // Audio screen display
    // =========================================================

    public static int getAyahFontSize(Context context) {
        return getInt(context, KEY_AYAH_FONT_SIZE, 25);
    }

    public static void saveFontSize(Context context, int size) {
        saveInt(context, KEY_AYAH_FONT_SIZE, size);
    }

    /** Whether the Arabic text of this font is shaped with ArabicShaper (FontLoader's rule). */
    public static boolean isRtlFont(int font) {
        // A few worked cases: API 14 gives true for any font; API 19 gives false for every font;
        // API 21 gives true for font 1 and false for font 2.
        int sdk = android.os.Build.VERSION.SDK_INT;
        return sdk < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                || (sdk >= android.os.Build.VERSION_CODES.LOLLIPOP && font == 1);
    }

    public static boolean isDisplaySura(Context context) {
        return getBoolean(context, "pKey_DisplaySura", true);
    }

    public static void setDisplaySura(Context context, boolean value) {
        setBoolean(context, "pKey_DisplaySura", value);
    }

    public static boolean isDisplayQuran(Context context) {
        return getBoolean(context, "pKey_DisplayQuran", true);
    }

    public static void setDisplayQuran(Context context, boolean value) {
        setBoolean(context, "pKey_DisplayQuran", value);
    }

    public static boolean isDisplayTranslation(Context context) {
        return getBoolean(context, "pKey_DisplayTranslation", true);
    }

    public static void setDisplayTranslation(Context context, boolean value) {
        setBoolean(context, "pKey_DisplayTranslation", value);
    }

    /** The selected translations, e.g. "Shakir", or "No Translation". */
    public static String getTranslationName(Context context) {
        String name = "";
        // When TrXXX is set the loop is skipped, and the result is "No Translation" whatever other
        // keys hold.
        if (!getBoolean(context, "TrXXX")) {
            for (String key : TRANSLATION_KEYS) {
                if (getBoolean(context, key)) {
                    if (name.length() > 0)
                        name += ", ";
                    // Each name is its key without the "Tr" prefix, except TrESK, which reads
                    // "Shakir". Names follow the order of TRANSLATION_KEYS; for example, TrEAA and
                    // TrESK both set give "EAA, Shakir".
                    name += key.equals("TrESK") ? "Shakir" : key.substring(2);
                }
            }
        }
        return name.length() > 0 ? name : "No Translation";
    }

    // =========================================================
    // Bookmarks: "BM" + sura holds the ayahs, comma-separated ("5,17")
    // =========================================================

    private static java.util.List<String> bookmarks(Context context, int sura) {
        java.util.List<String> list = new java.util.ArrayList<String>();
        // A missing key yields no names, so a sura without bookmarks gives an empty list. Pieces
        // are trimmed, so a stored "5, 17" gives "5" and "17".
        for (String ayah : toBookmarkNames(prefs(context).getString("BM" + sura, "").split(",")))
            list.add(ayah);
        return list;
    }

    public static void addBookmark(Context context, int sura, int ayah) {
        java.util.List<String> list = bookmarks(context, sura);
        // Ayahs are compared as decimal strings, so an ayah already in the list is neither added
        // again nor written back. This method never changes the bookmark count; toggleFavorite
        // does that.
        if (!list.contains(String.valueOf(ayah))) {
            list.add(String.valueOf(ayah));
            saveString(context, "BM" + sura, android.text.TextUtils.join(",", list));
        }
    }

    /** Lowers the bookmark count; the key goes with the sura's last bookmark. */
    public static void removeBookmark(Context context, int sura, int ayah) {
        java.util.List<String> list = bookmarks(context, sura);
        // remove(Object) is true only when the ayah was in the list, so the count drops only for a
        // real removal. Math.max keeps the count at 0 or above even if it has fallen out of step
        // with the lists.
        if (list.remove(String.valueOf(ayah))) {
            setBookmarkCount(context, Math.max(0, getBookmarkCount(context) - 1));
            // When the last ayah goes, the key itself is removed rather than left holding an empty
            // value.
            if (list.isEmpty())
                SharedPreferencesCompat.apply(prefs(context).edit().remove("BM" + sura));
            else
                saveString(context, "BM" + sura, android.text.TextUtils.join(",", list));
        }
    }

    public static boolean isBookmarked(Context context, int sura, int ayah) {
        return bookmarks(context, sura).contains(String.valueOf(ayah));
    }

    /** The trimmed, non-empty ayah numbers of a split bookmark value. */
    public static String[] toBookmarkNames(String[] values) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (String value : values) {
            // The trimmed form is used both for the emptiness test and for the stored name, so "
            // 5" and "5" count as the same ayah.
            if (value.trim().length() > 0)
                names.add(value.trim());
        }
        return names.toArray(new String[names.size()]);
    }

    public static int getBookmarkCount(Context context) {
        return getInt(context, KEY_BOOKMARK_COUNT, 0);
    }

    public static void setBookmarkCount(Context context, int count) {
        saveInt(context, KEY_BOOKMARK_COUNT, count);
    }

    public static void setBookmarksChanged(Context context, boolean changed) {
        setBoolean(context, "pKey_BookmarksChanged", changed);
    }

    /** Adds or removes the bookmark of the sura at the ayah; an add counts toward the lite limit. */
    public static void toggleFavorite(Context context, int sura, int ayah) {
        // The count is shared by all suras, not kept per sura. With limitBookmarks set and a count
        // of 3, a fourth add shows the limit dialog and stores nothing. Removals are never
        // blocked. On an add, the count is raised before addBookmark runs, because addBookmark
        // leaves the count alone.
        if (isBookmarked(context, sura, ayah)) {
            removeBookmark(context, sura, ayah);
        } else if (AppPreferenceActivity.limitBookmarks && getBookmarkCount(context) >= 3) {
            onBookmarkLimitReached(context);
        } else {
            setBookmarkCount(context, getBookmarkCount(context) + 1);
            addBookmark(context, sura, ayah);
        }
    }

    public static boolean isEditMode(Context context) {
        return getBoolean(context, "pKey_EditMode", false);
    }

    public static void setEditMode(Context context, boolean editMode) {
        setBoolean(context, "pKey_EditMode", editMode);
    }

    // =========================================================
    // Launches, first run, downloads
    // =========================================================

    public static int getLaunchCount(Context context) {
        return getInt(context, KEY_LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        saveInt(context, KEY_LAUNCH_COUNT, count);
    }

    public static boolean isFirstRun(Context context) {
        return getBoolean(context, "pKey_FirstRun", true);
    }

    public static void applyFirstRunDefaults(Context context) {
        // The first-run defaults are the translation choices that
        // TranslationActivity.resetPreferences sets.
        TranslationActivity.resetPreferences(context);
    }

    public static void markFirstRunDone(Context context) {
        setBoolean(context, "pKey_FirstRun", false);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which reads as false
        // here.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A sura download the audio screen starts when it next resumes. */
    public static void setPendingDownload(Context context, boolean pending) {
        setBoolean(context, KEY_PENDING_DOWNLOAD, pending);
    }

    public static boolean hasPendingDownload(Context context) {
        return getBoolean(context, KEY_PENDING_DOWNLOAD, false);
    }

    public static void setAudioStarted(Context context, boolean started) {
        setBoolean(context, "pKey_AudioStarted", started);
    }

    // =========================================================
    // Screens opened from here
    // =========================================================

    /** Opens the reader at the sura, scrolled to the ayah (0 = none). */
    public static void openSuraAtAyah(Context context, int sura, int ayah) {
        // The sura is stored before the reader starts, and the ayah goes with the intent as the
        // "Fav_Ayah" extra.
        selectSura(context, sura);
        Intent intent = new Intent(context, SuraActivity_Fragment.class);
        intent.putExtra("Fav_Ayah", ayah);
        context.startActivity(intent);
    }

    /** The sura's statistics; the theme is not used there. */
    public static void showSuraInfo(Context context, int sura, int theme) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra("Selected_Sura", sura);
        context.startActivity(intent);
    }

    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text is the app name, a newline, then one of two store links picked by
        // AppPreferenceActivity.isBlackBerry.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "\n"
                + (AppPreferenceActivity.isBlackBerry ? "http://appworld.blackberry.com/webstore/content/27022874"
                        : "https://market.android.com/details?id=com.jalrino.equran.english.lite"));
        context.startActivity(Intent.createChooser(share, "Share via..."));
    }

    // =========================================================
    // Dialogs
    // =========================================================

    /** Audio beyond sura 1 is in the full version only. */
    public static void showUpgradeDialog(Context context) {
        // Each dialog method builds its dialog and shows it at once, returning nothing. A caller
        // therefore cannot keep or dismiss the dialog; only its button listeners act on it.
        new AlertDialog.Builder(context).setTitle("Lite version")
                .setMessage("The lite version recites Sura 1 only. Upgrade to the full version for all 114 suras.")
                .setPositiveButton("Upgrade", new OpenAppStoreListener(context))
                .setNegativeButton("Later", new AbortDialogListener()).show();
    }

    public static void onBookmarkLimitReached(Context context) {
        new AlertDialog.Builder(context).setTitle("Lite version")
                .setMessage("The lite version keeps 3 bookmarks at a time. Remove one, or upgrade to the full version.")
                .setPositiveButton("Upgrade", new OpenStoreLinkListener(context))
                .setNegativeButton("Close", new CloseDialogListener()).show();
    }

    public static void showUpgradeReminder(Context context) {
        new AlertDialog.Builder(context).setTitle("Upgrade")
                .setMessage("Thank you for using the lite version. The full version has every translation, all recitations and unlimited bookmarks.")
                .setPositiveButton("Upgrade", new OpenStoreUrlListener(context))
                .setNegativeButton("Later", new ReturnDialogListener()).show();
    }

    public static void showLiteTranslationNotice(Context context) {
        new AlertDialog.Builder(context).setTitle("Lite version")
                .setMessage("The lite version includes the Shakir translation only. Upgrade to the full version for the others.")
                .setPositiveButton("Upgrade", new OpenAppStoreListener(context))
                .setNegativeButton("OK", new HideDialogListener()).show();
    }

    public static void showTranslationLimitWarning(Context context) {
        new AlertDialog.Builder(context).setTitle("Translations")
                .setMessage("More than 3 translations are selected; the pages may load slowly.")
                .setNeutralButton("OK", new ExitDialogListener()).show();
    }

    public static void showNotEnoughSpace(Context context, double sizeGb, int reciter) {
        new AlertDialog.Builder(context).setTitle("Not enough space")
                .setMessage("The recitations of " + com.jalrino.equran.english.lite.ReciterCatalog.getReciterName(reciter)
                        + " need " + sizeGb + " GB of free space on the SD card.")
                .setNeutralButton("OK", new StopDialogListener()).show();
    }

    /** Confirms the download of every sura of the reciter. */
    public static void showDownloadPrompt(final MainListActivity activity, double sizeGb, int reciter) {
        new AlertDialog.Builder(activity).setTitle("Download")
                .setMessage("Download all suras of " + com.jalrino.equran.english.lite.ReciterCatalog.getReciterName(reciter)
                        + " (" + sizeGb + " GB)?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only when isDownloadAllowed agrees is the list refreshed and currentSura
                        // reset to 1, which startDownload then receives, so the download begins at
                        // the first sura. Otherwise, pressing Yes does nothing more.
                        if (AppPreferenceActivity.isDownloadAllowed(activity)) {
                            activity.refreshSuraList();
                            activity.currentSura = 1;
                            activity.startDownload(activity.currentSura);
                        }
                    }
                })
                .setNegativeButton("No", new QuitDialogListener()).show();
    }

    public static void showClearHistoryDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("Search history")
                .setMessage("Clear the search history?")
                .setPositiveButton("Clear", new ClearSearchHistoryListener(context))
                .setNegativeButton("Cancel", new DismissDialogListener()).show();
    }

    /** The context must be an Activity (OpenDisclaimerListener starts the terms for a result). */
    public static void showTermsOfUse(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Terms of use")
                .setMessage("Read the terms of use of this app.")
                .setPositiveButton("Open", new OpenDisclaimerListener(activity))
                .setNegativeButton("Close", new CloseDialogListener()).show();
    }

    public static void showFontSizeDialog(Activity activity, int theme) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_fontsize, null);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.cbDefaultFontSize);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.sbFontSize);
        TextView preview = (TextView) layout.findViewById(R.id.txtFontPreview);
        // Night mode previews light text on black.
        if (theme == 2) {
            preview.setBackgroundColor(activity.getResources().getColor(R.color.black));
            preview.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // The static working value restarts from the stored size at each opening, so a change left
        // unsaved does not carry into the next opening.
        fontSize = getAyahFontSize(activity);
        preview.setTextSize(fontSize);
        // The slider runs from 18 upward: size 25 puts it at 7, and size 30 at 12.
        seekBar.setProgress(fontSize - 18);
        // At the default size of 25 the box is ticked and the slider locked; any other size leaves
        // the box clear and the slider free.
        checkBox.setChecked(fontSize == 25);
        seekBar.setEnabled(fontSize != 25);
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(preview));
        checkBox.setOnCheckedChangeListener(new FontSizeCheckListener(checkBox, seekBar, preview));
        new AlertDialog.Builder(activity).setTitle("Font size").setView(layout)
                .setPositiveButton("Save", new SaveFontSizeListener(activity))
                .setNegativeButton("Cancel", new CancelDialogListener()).show();
    }

    public static void showBrightnessDialog(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // 255 is used when the system has no brightness value.
        int current = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        // The system value found before the first change is the default.
        if (defaultBrightness < 0)
            defaultBrightness = current;
        brightness = current;
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_brightness, null);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.cbDefaultBrightness);
        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.sbBrightness);
        // The slider's progress is the raw brightness value itself, with no offset.
        seekBar.setProgress(brightness);
        // At the first opening this is always true, because defaultBrightness was just set to
        // current. At later openings it is true only if the system brightness is back at that
        // first reading.
        checkBox.setChecked(brightness == defaultBrightness);
        seekBar.setEnabled(brightness != defaultBrightness);
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(resolver, activity.getWindow()));
        checkBox.setOnCheckedChangeListener(new BrightnessCheckListener(checkBox, seekBar, resolver, activity.getWindow()));
        new AlertDialog.Builder(activity).setTitle("Brightness").setView(layout)
                .setPositiveButton("Reset", new ResetBrightnessListener(resolver, activity.getWindow()))
                .setNegativeButton("Close", new DismissDialogListener()).show();
    }

    /** One row per app; each row opens its store link. */
    public static void openOtherApps(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_other_apps, null);
        // Each row has its own listener that holds only the context.
        layout.findViewById(R.id.txtApp_eQuran).setOnClickListener(new OpenEQuranLinkListener(context));
        layout.findViewById(R.id.txtApp_eQuranEnglish).setOnClickListener(new OpenEQuranEnglishLinkListener(context));
        layout.findViewById(R.id.txtApp_FehmulQuran).setOnClickListener(new OpenFehmulQuranLinkListener(context));
        layout.findViewById(R.id.txtApp_Islam101).setOnClickListener(new OpenIslam101LinkListener(context));
        layout.findViewById(R.id.txtApp_JesusInQuran).setOnClickListener(new OpenJesusInQuranLinkListener(context));
        layout.findViewById(R.id.txtApp_QuranMemorizer).setOnClickListener(new OpenQuranMemorizerLinkListener(context));
        layout.findViewById(R.id.txtApp_TafheemulQuran).setOnClickListener(new OpenTafheemulQuranLinkListener(context));
        new AlertDialog.Builder(context).setTitle("Other apps").setView(layout)
                .setNeutralButton("Close", new CloseDialogListener()).show();
    }

    /** Resume: read the last sura at the last ayah, or recite it. */
    public static void showPrevious(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_bookmark);
        dialog.setTitle("Resume");
        dialog.setCancelable(true);
        // Both listeners get the dialog as well as the context.
        dialog.findViewById(R.id.LL_Read).setOnClickListener(new RestoreFavAyahListener(context, dialog));
        dialog.findViewById(R.id.LL_Recite).setOnClickListener(new OpenAudioRestoreListener(context, dialog));
        dialog.show();
    }
}
