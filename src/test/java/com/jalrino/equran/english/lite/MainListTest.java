/*
 * Exercises the sura list screen: its 114 rows, the marks each row shows for bookmarks and
 * downloaded audio, and the screens that a tap, long press, seek bar, entry list or spinner opens.
 * Bookmarks are set up through AppSettings. Downloaded audio is set up as empty files at the
 * reciter's local path, which deleteAudio removes after each test. Rows come straight from the
 * list adapter with no layout pass, so a row built after a settings change shows the new state.
 * Started screens are read from the application's record, together with the sura the list saves in
 * AppSettings before starting one.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrino.equran.english.lite.audio.MainAudioActivity;
import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainListTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() creates and resumes the screen. Idling then runs whatever it posted to the main
     * looper before any check is made.
     */
    private MainListActivity start()
    {
        MainListActivity activity = Robolectric.buildActivity(MainListActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(MainListActivity activity, int position)
    {
        // With a null convert view the adapter inflates and fills a fresh row, reading bookmarks
        // and audio files at that moment. This is why the check after removeBookmark needs no
        // refresh of the list.
        return activity.getListAdapter().getView(position, null, activity.getListView());
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int drawn(View view)
    {
        // A CheckBox draws its icon as the button drawable and other views as the background.
        // Robolectric keeps the resource id each drawable was created from.
        return shadowOf(view instanceof CheckBox ? ((CheckBox) view).getButtonDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /**
     * Files made by saveAudio during the current test.
     */
    private final List<File> savedAudio = new ArrayList<File>();

    @After
    public void deleteAudio()
    {
        // Deleted after each test, so one test's downloaded audio does not change another test's
        // play marks.
        for (File file : savedAudio) file.delete();
    }

    private void saveAudio(int reciter, int sura) throws Exception
    {
        // An empty file at the reciter's local path for the sura is enough for the list to show
        // that sura as downloaded, as the play mark on sura 1 shows.
        File file = new File(ReciterCatalog.getLocalPath(app, reciter, sura));
        // createNewFile fails when the parent folders do not exist, so they are made first.
        file.getParentFile().mkdirs();
        file.createNewFile();
        savedAudio.add(file);
    }

    /** The started screen, checked against its class and the sura it opens. */
    private Intent started(Class<?> screen, int sura)
    {
        // Taken from the application's record of started screens.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The list saves the sura in AppSettings before starting a screen, so the saved sura shows
        // which one was opened.
        assertEquals(sura, AppSettings.getSavedSura(app));
        return intent;
    }

    private void pick(int layoutId)
    {
        // Clicks an option in the newest dialog, such as the read or recite chooser a row tap
        // shows, then runs the looper so the resulting start happens.
        ShadowDialog.getLatestDialog().findViewById(layoutId).performClick();
        idle();
    }

    @Test
    public void listShowsSurasWithNamesAndMarks() throws Exception
    {
        // Sura 2 gets one bookmark and sura 3 gets two, so both kinds of bookmark mark appear.
        AppSettings.addBookmark(app, 2, 5);
        AppSettings.addBookmark(app, 3, 5);
        AppSettings.addBookmark(app, 3, 17);
        saveAudio(1, 1);
        MainListActivity activity = start();

        // One row for each of the 114 suras.
        assertEquals(114, activity.getListView().getCount());
        View first = row(activity, 0);
        assertEquals("1", text(first, R.id.txtIndex));
        assertEquals(SuraNames.getSuraName(1), text(first, R.id.txtEnglishName));
        assertEquals("" + (char) 0xef8e, text(first, R.id.txtUrduName));
        // Sura 1 has audio for reciter 1, so its play mark is on; sura 2 has none and shows the
        // disabled mark.
        assertEquals(R.drawable.btn_play1s_on, drawn(first.findViewById(R.id.ic_indicator)));
        assertEquals(R.drawable.btn_read1_disabled, drawn(first.findViewById(R.id.cbFavorite)));
        assertEquals(R.drawable.btn_play1_disabled, drawn(row(activity, 1).findViewById(R.id.ic_indicator)));
        // A single bookmark puts its ayah number, 5, on the row. The two bookmarks in sura 3 swap
        // the icon for the multiple-bookmark one.
        assertEquals("5", text(row(activity, 1), R.id.txtBookmarkIndex));
        assertEquals(R.drawable.ic_ayah_bm_multi, drawn(row(activity, 2).findViewById(R.id.cbFavorite)));
        assertEquals("114", text(row(activity, 113), R.id.txtIndex));
        // A sura whose last bookmark goes shows no mark again.
        AppSettings.removeBookmark(app, 2, 5);
        assertEquals(R.drawable.btn_read1_disabled, drawn(row(activity, 1).findViewById(R.id.cbFavorite)));
        assertEquals("", text(row(activity, 1), R.id.txtBookmarkIndex));

        // A tap on the overlay hides it.
        activity.overlayView.performClick();
        assertEquals(View.GONE, activity.overlayView.getVisibility());
    }

    @Test
    public void rowOffersReadAndRecite()
    {
        MainListActivity activity = start();
        // Positions are zero-based, so row 4 opens sura 5 and row n opens sura n + 1.
        row(activity, 4).performClick();
        pick(R.id.LL_Read);
        // Opening through Read passes ayah 0 in Fav_Ayah.
        assertEquals(0, started(SuraActivity_Fragment.class, 5).getIntExtra("Fav_Ayah", -1));

        row(activity, 6).performClick();
        pick(R.id.LL_Recite);
        started(MainAudioActivity.class, 7);
    }

    @Test
    public void marksOpenBookmarksAndAudio()
    {
        AppSettings.addBookmark(app, 2, 5);
        AppSettings.addBookmark(app, 3, 5);
        AppSettings.addBookmark(app, 3, 17);
        MainListActivity activity = start();

        // With one bookmark the mark opens the reader at it directly: ayah 5 of sura 2.
        row(activity, 1).findViewById(R.id.cbFavorite).performClick();
        assertEquals(5, started(SuraActivity_Fragment.class, 2).getIntExtra("Fav_Ayah", -1));

        row(activity, 2).findViewById(R.id.cbFavorite).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Bookmark", shadowOf(choice).getTitle().toString());
        // With two bookmarks the mark asks first. Item 1 is the second bookmark, ayah 17 of sura
        // 3.
        shadowOf(choice).clickOnItem(1);
        assertEquals(17, started(SuraActivity_Fragment.class, 3).getIntExtra("Fav_Ayah", -1));

        // The audio mark on row 3 opens the audio screen for sura 4.
        row(activity, 3).findViewById(R.id.ic_indicator).performClick();
        started(MainAudioActivity.class, 4);

        // Re-download: the lite edition lets only sura 1 through to the audio screen.
        row(activity, 1).findViewById(R.id.ic_indicator).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // For sura 2 the confirmed re-download starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        row(activity, 0).findViewById(R.id.ic_indicator).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        started(MainAudioActivity.class, 1);
    }

    @Test
    public void seekBarAndEntryOpenReader()
    {
        MainListActivity activity = start();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekSura);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        assertEquals(View.VISIBLE, activity.seekIndicator.getVisibility());
        // The seek bar's progress is zero-based: 17 selects sura 18, which is shown while
        // dragging.
        seekBar.setProgress(17);
        assertEquals("18", activity.numberText.getText().toString());
        // Releasing hides the number and shows the same read or recite chooser that a row tap
        // shows.
        listener.onStopTrackingTouch(seekBar);
        assertEquals(View.GONE, activity.seekIndicator.getVisibility());
        pick(R.id.LL_Read);
        assertEquals(0, started(SuraActivity_Fragment.class, 18).getIntExtra("Fav_Ayah", 0));

        ListView entries = (ListView) activity.findViewById(R.id.lvEntries);
        String entry = SuraNames.getEntry(1);
        // performItemClick gets a fresh row view for entry 1, with its position and id. The saved
        // sura and the started Fav_Ayah are then checked against the entry text: the sura comes
        // before the first bar and the ayah after the last.
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1);
        int sura = AppSettings.getSavedSura(app);
        int ayah = started(SuraActivity_Fragment.class, sura).getIntExtra("Fav_Ayah", 0);
        assertTrue(entry, entry.startsWith(sura + " |") && entry.endsWith("| " + ayah));
    }

    @Test
    public void reciterChoiceIsKept() throws Exception
    {
        saveAudio(3, 2);
        MainListActivity activity = start();
        assertEquals(R.drawable.btn_play1_disabled, drawn(row(activity, 1).findViewById(R.id.ic_indicator)));

        // Spinner position 2 selects reciter 3, so positions are one less than reciter numbers.
        // With reciter 3 chosen, its saved sura 2 file turns the play mark on.
        activity.reciterSpinner.setSelection(2);
        idle();
        assertEquals(3, AppSettings.getReciter(app));
        assertEquals(R.drawable.btn_play1s_on, drawn(row(activity, 1).findViewById(R.id.ic_indicator)));

        // A new screen reads the stored reciter back into the spinner position.
        Spinner again = start().reciterSpinner;
        assertEquals(2, again.getSelectedItemPosition());
    }

    @Test
    public void audioChoiceListensOrShowsLiteNotice()
    {
        MainListActivity activity = start();
        activity.findViewById(R.id.btnAction).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 starts the audio screen once the looper has run the click.
        shadowOf(choice).clickOnItem(0);
        idle();
        assertEquals(MainAudioActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnAction).performClick();
        choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 opens a second dialog instead of a screen. assertNotSame makes sure the notice is
        // a new dialog and not the chooser still being the latest.
        shadowOf(choice).clickOnItem(1);
        idle();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(choice, notice);
        assertTrue(notice.isShowing());
        assertTrue(shadowOf(notice).getTitle().toString().contains("Lite"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
