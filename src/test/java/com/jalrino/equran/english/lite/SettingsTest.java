/*
 * Robolectric tests that act on the settings screen, the translations screen, the main list, the
 * reader and the audio player as a user would, then check what AppSettings and the default
 * SharedPreferences hold afterwards. The helpers share one pattern: perform a click or a dialog
 * button, then drain the main looper so that posted work and newly shown dialogs exist before the
 * next assertion. Each test builds its own activities with buildActivity(...).setup(). Where
 * saving happens at stop time, the test keeps the controller and drives pause, stop and destroy
 * itself. Dialogs are looked up as the latest one the shadows recorded, so the dialog being
 * checked must be the last one opened.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrino.equran.english.lite.audio.MainAudioActivity;
import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The settings screen, the settings the other screens read back, the lite limits and the dialogs
 * AppSettings opens, each from the screen that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * The Robolectric application context. Every AppSettings call and every content resolver query
     * in a test goes through it, so a value stored in one step is what the activities built in
     * later steps read back.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks already queued on the main looper without moving the clock. A dialog that a
     * click only posted, or a handler's result, is only there after this runs.
     */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper first so an alert posted by the last click has been shown. If no alert was
     * ever shown, the shadow returns null and the cast keeps it null.
     */
    private static AlertDialog latestAlert()
    {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Calls the preference's own click listener instead of clicking a row of the preference list,
     * so the list needs no layout. It throws NullPointerException if the preference has no
     * listener set.
     */
    private static void click(Preference preference)
    {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Passes no projection and no selection, so every row the provider returns is counted.
     * Try-with-resources closes the cursor even when the count is read inside it.
     */
    private int count(Uri uri)
    {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null))
        {
            return cursor.getCount();
        }
    }

    /**
     * The which argument is one of the DialogInterface.BUTTON_* constants. Idling afterwards lets
     * work posted by the button handler finish before the caller asserts.
     */
    private static void press(AlertDialog dialog, int which)
    {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void settingsScreenValuesAreWhatTheScreensReadBack()
    {
        // The reciter spinner stores its choice; the screen's list then shows it, by name.
        AppSettings.setReciter(context, 3);
        // The screen is built after setReciter, so the list preference reads the stored 3 when it
        // is created. The stored value appears as the string "3", and its entry is the catalog
        // name for that index.
        AppPreferenceActivity screen = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
        ListPreference reciter = (ListPreference) screen.findPreference("pKey_Reciter");
        assertEquals("3", reciter.getValue());
        assertEquals(ReciterCatalog.getReciterName(3), reciter.getEntry().toString());

        ((CheckBoxPreference) screen.findPreference("pKey_AutoRotate")).setChecked(false);
        ((ListPreference) screen.findPreference("pKey_Orientation")).setValue("1");
        ((CheckBoxPreference) screen.findPreference("pKey_StatusBar")).setChecked(false);
        ((ListPreference) screen.findPreference("pKey_TR_FontSize")).setValue("20");
        // Each setter persists its value at once. The TranslationActivity built next reads these
        // values when it is created: auto-rotate off with orientation "1" gives portrait, and
        // status bar off gives FLAG_FULLSCREEN.
        reciter.setValue("5");

        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, translation.getRequestedOrientation());
        assertTrue((translation.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The screen stores strings ("5", "20"), and the AppSettings getters read them back as the
        // ints 5 and 20.
        assertEquals(5, AppSettings.getReciter(context));
        assertEquals(20, AppSettings.getTranslationFontSize(context));
    }

    @Test
    public void settingsScreenActions()
    {
        // Search history, upgrade and other apps are checked in turn, and each dialog is opened
        // just before its button is pressed, so latestAlert always returns the right one.
        AppPreferenceActivity screen = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();

        // Clear search history: the provider's saved queries go.
        Uri suggestions = Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/suggestions");
        // A minimal suggestion row. The count of 1 before clearing proves the insert reached the
        // provider, so the later 0 shows that clearing removed it.
        ContentValues values = new ContentValues();
        values.put("display1", "mercy");
        values.put("query", "mercy");
        values.put("date", 1L);
        context.getContentResolver().insert(suggestions, values);
        assertEquals(1, count(suggestions));
        click(screen.findPreference("pAction_ClearHistory"));
        // The history is only cleared once the positive button of the confirmation alert is
        // pressed.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count(suggestions));

        // The upgrade alert's positive button starts a view intent for the full edition's store
        // page, whose package id has no ".lite" suffix. getNextStartedActivity returns the
        // recorded intents one at a time, in the order they were started.
        click(screen.findPreference("pAction_Upgrade"));
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrino.equran.english", store.getDataString());

        click(screen.findPreference("pAction_OtherApps"));
        // The other-apps alert holds one clickable row per app. Clicking the Islam101 row starts a
        // view of that app's link string resource.
        latestAlert().findViewById(R.id.txtApp_Islam101).performClick();
        assertEquals(context.getString(R.string.app_Islam101_androidLink),
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void translationsStartAtNoneAndLiteLimitsShowTheirNotices()
    {
        // The launch count is set directly to 10, so creating TranslationActivity is enough to
        // trigger the reminder without going through any splash screen.
        AppSettings.setLaunchCount(context, 10);
        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        // The launches SplashThread counts bring the upgrade reminder, and start again from 0.
        assertEquals("Upgrade", shadowOf(latestAlert()).getTitle().toString());
        assertEquals(0, AppSettings.getLaunchCount(context));

        // With no translation stored, the "no translation" radio starts checked and the Shakir box
        // unchecked.
        assertTrue(translation.noTranslationRadio.isChecked());
        assertFalse(translation.eskCheckBox.isChecked());
        // The click on the EAA box is undone, so the box stays unchecked, and the alert message
        // names the lite rule.
        translation.eaaCheckBox.performClick();
        assertFalse(translation.eaaCheckBox.isChecked());
        assertTrue(shadowOf(latestAlert()).getMessage().toString().contains("Shakir translation only"));
    }

    @Test
    public void bookmarkStoreRules()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The count is set by hand. The two removal checks below measure against it: after
        // removing an absent ayah it still reads 2, and after removing ayah 5 it reads 1.
        AppSettings.setBookmarkCount(context, 2);
        AppSettings.addBookmark(context, 2, 5);
        AppSettings.addBookmark(context, 2, 17);
        // A second add of ayah 17 leaves the stored list at "5,17", without a repeat.
        AppSettings.addBookmark(context, 2, 17);
        assertEquals("5,17", prefs.getString("BM2", null));
        // Removing what is not there lowers nothing.
        AppSettings.removeBookmark(context, 2, 1);
        assertEquals(2, AppSettings.getBookmarkCount(context));
        // Removing ayah 5 leaves only "17" in "BM2" and lowers the count by one.
        AppSettings.removeBookmark(context, 2, 5);
        assertEquals("17", prefs.getString("BM2", null));
        assertEquals(1, AppSettings.getBookmarkCount(context));
        // The sura list splits the value; the names it offers parse as ayahs.
        assertEquals("[5, 17]", java.util.Arrays.toString(AppSettings.toBookmarkNames(" 5, ,17".split(","))));
    }

    /**
     * Returns the list row at the given child index on the page currently shown, or null if no
     * page child matches. The three one-second steps, each followed by drawing the decor view into
     * an offscreen bitmap, give the pager and its lists time and a drawing pass to lay out and
     * create their row views.
     */
    private static View pageRow(SuraActivity_Fragment reader, int row)
    {
        for (int i = 0; i < 3; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View d = reader.getWindow().getDecorView();
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        ViewPager pager = reader.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            View page = pager.getChildAt(i);
            // Pager items are 0-based and sura numbers 1-based, so current item 1 matches the page
            // whose txtSuraIndex reads "2".
            if (((TextView) page.findViewById(R.id.txtSuraIndex)).getText().toString().equals(String.valueOf(pager.getCurrentItem() + 1)))
                return ((ListView) page.findViewById(android.R.id.list)).getChildAt(row);
        }
        return null;
    }

    @Test
    public void currentSuraIsOneKeyFromListToReaderAndResume()
    {
        MainListActivity list = Robolectric.buildActivity(MainListActivity.class).setup().get();
        // Clicking list position 4 opens a dialog whose Read row starts the reader. That intent is
        // handed to the reader so that it opens at pager item 4.
        list.getListAdapter().getView(4, null, list.getListView()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_Read).performClick();
        idle();
        Intent read = shadowOf(list).getNextStartedActivity();
        ActivityController<SuraActivity_Fragment> controller = Robolectric.buildActivity(SuraActivity_Fragment.class, read).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(6);
        // Destroying the reader runs its stop-time saving, so the saved sura is 7, which is pager
        // item 6 plus 1.
        controller.pause().stop().destroy();
        assertEquals(7, AppSettings.getSavedSura(context));

        // Resume from the list: read opens the reader at the last sura and ayah, recite the player.
        AppSettings.saveLastAyah(context, 3);
        // The open button shows the resume dialog. Its Read intent carries the "Fav_Ayah" saved
        // just above, and the reader opens at pager item 6, the sura saved when the first reader
        // was destroyed.
        list.findViewById(R.id.btnOpen).performClick();
        Dialog resume = ShadowDialog.getLatestDialog();
        resume.findViewById(R.id.LL_Read).performClick();
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(3, again.getIntExtra("Fav_Ayah", 0));
        SuraActivity_Fragment reader = Robolectric.buildActivity(SuraActivity_Fragment.class, again).setup().get();
        assertEquals(6, ((ViewPager) reader.findViewById(R.id.pager)).getCurrentItem());
        // A second resume dialog is opened because the first one's Read row has already been used.
        // Its Recite row starts MainAudioActivity.
        list.findViewById(R.id.btnOpen).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_Recite).performClick();
        assertEquals(MainAudioActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The reader's info button shows the statistics of the sura on screen.
        reader.findViewById(R.id.btn_info).performClick();
        Intent info = shadowOf(reader).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), info.getComponent().getClassName());
        // The info intent carries the sura on screen (7) as "Selected_Sura".
        assertEquals(7, info.getIntExtra("Selected_Sura", 0));
    }

    @Test
    public void readerBookmarksKeepTheLiteLimit()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AppSettings.selectSura(context, 2);
        // With a plain intent, the reader opens at the sura chosen through selectSura, so its
        // bookmarks go under the "BM2" key.
        SuraActivity_Fragment reader = Robolectric.buildActivity(SuraActivity_Fragment.class,
                new Intent(context, SuraActivity_Fragment.class)).setup().get();
        // The count is raised to 2 after the reader is built, which leaves one place under the
        // limit of 3 that the later notice names.
        AppSettings.setBookmarkCount(context, 2);
        View row = pageRow(reader, 1);
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_Bookmark).performClick();
        // The list's second child is ayah 1, so its Bookmark row stores "1" and raises the count
        // from 2 to 3.
        assertEquals("1", prefs.getString("BM2", null));
        assertEquals(3, AppSettings.getBookmarkCount(context));

        // A fourth is refused with the notice.
        pageRow(reader, 2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_Bookmark).performClick();
        assertEquals("1", prefs.getString("BM2", null));
        // The count is already 3, so the stored list stays "1" and the alert names the 3-bookmark
        // limit.
        assertTrue(shadowOf(latestAlert()).getMessage().toString().contains("3 bookmarks"));

        // Removing frees a place, and the sura's key goes with its last bookmark.
        pageRow(reader, 1).performLongClick();
        // Bookmarking ayah 1 again removes it. The key is deleted rather than left empty, and the
        // count drops from 3 back to 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_Bookmark).performClick();
        assertFalse(prefs.contains("BM2"));
        assertEquals(2, AppSettings.getBookmarkCount(context));
    }

    @Test
    public void audioScreenDialogs()
    {
        // The player is built only after the shadow reports external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainAudioActivity player = Robolectric.buildActivity(MainAudioActivity.class).setup().get();

        player.findViewById(R.id.btnFontSize).performClick();
        AlertDialog fontDialog = latestAlert();
        ((SeekBar) fontDialog.findViewById(R.id.sbFontSize)).setProgress(12);
        // Slider progress 12 is saved as font size 30, both in AppSettings and in the player's
        // static fontSize.
        press(fontDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, AppSettings.getAyahFontSize(context));
        assertEquals(30, MainAudioActivity.fontSize);

        // The system brightness is set to 200 before the dialog opens, so the second checkbox
        // click below can be checked against it.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        player.findViewById(R.id.btnBrightness).performClick();
        AlertDialog brightDialog = latestAlert();
        CheckBox keepDefault = brightDialog.findViewById(R.id.cbDefaultBrightness);
        SeekBar slider = brightDialog.findViewById(R.id.sbBrightness);
        // The first click clears the "default brightness" checkbox so the slider takes effect.
        // setProgress does not fire onStopTrackingTouch, so the test calls the listener itself.
        keepDefault.performClick();
        slider.setProgress(5);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Progress 5 is written as 20, both to the system setting and to the window, where 20 /
        // 255 is about 0.078.
        assertEquals(20, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(20 / 255.0f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        // Checking default again puts back the 200 read when the dialog opened, on the slider and
        // in the system setting.
        keepDefault.performClick();
        assertEquals(200, slider.getProgress());
        assertEquals(200, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        player.findViewById(R.id.btnShareApp).performClick();
        // Sharing goes through a chooser. The intent it wraps is an ACTION_SEND whose text names
        // the lite package id.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.jalrino.equran.english.lite"));
    }
}
