package com.jalrino.equran.english.lite;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.jalrino.equran.english.lite.preferences.AppSettings;

/**
 * The settings screen, and the edition's fixed values. This is the lite edition: its limits hold
 * for every screen and nothing here can lift them.
 */
public class AppPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    public static final boolean isLiteVersion = true;
    /** In the lite edition only sura 1 plays, and at most 3 bookmarks are kept. */
    public static final boolean audioRestricted = isLiteVersion;
    public static final boolean limitBookmarks = isLiteVersion;
    /** This is the Android build. */
    public static final boolean isBlackBerry = false;

    /** Where recitations are kept, as CODE/NNN.dat; it ends with a separator. */
    public static String audioDirectory = Environment.getExternalStorageDirectory().getPath() + "/eQuranEnglish/";

    /** Text alignment of the lists: left only when alignLeft is set and forceRightAlign is not. */
    public static boolean alignLeft = false;
    public static boolean forceRightAlign = false;

    /** Downloads need the SD card. */
    public static boolean isDownloadAllowed(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return true;
        Toast.makeText(context, "No SD card available for the download.", Toast.LENGTH_SHORT).show();
        return false;
    }

    /** pKey_AR_Alignment: 1 right, 2 center, 3 left. */
    public static int getGravity(int alignment) {
        switch (alignment) {
            case 2:
                return Gravity.CENTER_HORIZONTAL;
            case 3:
                return Gravity.LEFT;
            default:
                return Gravity.RIGHT;
        }
    }

    /** Line height in percent: font 1 is set single-spaced, the others at 1.5. */
    public static int getDefaultLineHeight(Context context, int font) {
        return font == 1 ? 100 : 150;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The reciter list shows the catalogue's names; the values are 1..8.
        ListPreference reciter = (ListPreference) findPreference(AppSettings.KEY_RECITER);
        CharSequence[] names = new CharSequence[8];
        for (int i = 0; i < names.length; i++)
            names[i] = ReciterCatalog.getReciterName(i + 1);
        reciter.setEntries(names);

        findPreference("pAction_ClearHistory").setOnPreferenceClickListener(this);
        findPreference("pAction_Terms").setOnPreferenceClickListener(this);
        findPreference("pAction_Upgrade").setOnPreferenceClickListener(this);
        findPreference("pAction_OtherApps").setOnPreferenceClickListener(this);
    }

    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals("pAction_ClearHistory"))
            AppSettings.showClearHistoryDialog(this);
        else if (key.equals("pAction_Terms"))
            AppSettings.showTermsOfUse(this);
        else if (key.equals("pAction_Upgrade"))
            AppSettings.showUpgradeReminder(this);
        else
            AppSettings.openOtherApps(this);
        return true;
    }
}
