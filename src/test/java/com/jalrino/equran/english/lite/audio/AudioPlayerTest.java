/*
 * Tests MainAudioActivity and MusicService together, with the test taking the framework's place.
 * It builds and creates the service itself, and forward() hands every intent the screen started to
 * onStartCommand while recording the action names. Playback time moves only through
 * ShadowSystemClock. A background ProgressUpdateTask thread reads the player position and moves
 * the shown ayah, so the tests poll with waitFor, which sleeps in real time and keeps forwarding
 * intents. Positions are compared with ReciterCatalog timings for sura 1, with a 1.5 s tolerance.
 * The @After hook stops the progress thread and deletes the audio file so that no thread or file
 * carries over into the next test.
 */
package com.jalrino.equran.english.lite.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.ArabicShaper;
import com.jalrino.equran.english.lite.ArabicText;
import com.jalrino.equran.english.lite.R;
import com.jalrino.equran.english.lite.ReciterCatalog;
import com.jalrino.equran.english.lite.SuraActivity_Fragment;
import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These fields are set by open(). A test that calls open() twice replaces them, so later steps
     * act on the newest screen and service.
     */
    private ActivityController<MainAudioActivity> controller;
    private MainAudioActivity activity;
    private MusicService service;
    /**
     * Rises by one for each forwarded intent, as the start ids Android hands a service would.
     */
    private int startId;
    private File audioFile;
    /**
     * The part of each forwarded action after its last dot, in the order the intents were sent.
     */
    private final List<String> actions = new ArrayList<>();

    @After
    public void endProgressThread() throws Exception {
        // Setting stopRequested lets the progress thread leave its loop. Waiting until none is
        // left keeps a thread from this test running into the next one.
        if (activity != null) activity.stopRequested = true;
        waitFor(() -> progressThreads() == 0);
        // Deleting the file matters: a later open(..., false) must find sura 1 missing for the
        // download offer to appear.
        if (audioFile != null) audioFile.delete();
    }

    /** Opens the player as the main list's Listen does; sura 1 of the saved reciter lies on disk. */
    private void open(Intent intent, boolean downloaded) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (downloaded) {
            // The path is built for sura 1 of the reciter saved at this moment, and must lie
            // inside the app's audio directory.
            String path = ReciterCatalog.getLocalPath(app, AppSettings.getReciter(app), 1);
            assertTrue(path.startsWith(AppPreferenceActivity.audioDirectory));
            audioFile = new File(path);
            audioFile.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(audioFile)) {
                // The 64 zero bytes are never decoded. ShadowMediaPlayer takes a duration of 60000
                // ms and a preparation delay of 0 from the media info registered for this path.
                out.write(new byte[64]);
            }
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        controller = Robolectric.buildActivity(MainAudioActivity.class, intent).setup();
        activity = controller.get();
        // The sura buttons' 4 s slide ends first, so that no animation frames move the clock later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The service is created directly. Waiting until it leaves Retrieving ensures that play
        // commands find it ready.
        service = Robolectric.buildService(MusicService.class).create().get();
        waitFor(() -> service.playerState != PlayerState.Retrieving);
    }

    private void openSura1() throws Exception {
        open(new Intent(app, MainAudioActivity.class), true);
    }

    private void play() {
        // A click only starts an intent. forward() delivers it, so the service is playing before
        // the assertion.
        activity.playButton.performClick();
        forward();
        assertTrue(service.isPlaying());
    }

    /** Hands every intent the screen sent to the service, as Android would. */
    private void forward() {
        // Idling first lets click-posted startService calls be recorded. Idling at the end lets
        // the service's replies reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
            // For example, an action ending in ".PAUSE" is recorded as "PAUSE".
            actions.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1));
            service.onStartCommand(intent, 0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the audio clock run on; the progress thread then reports the new position. */
    private void advance(long ms) {
        // Only the clock moves, and no looper task runs. The progress thread sees the new position
        // on its next pass.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /** Lets the screen lay out, so that spinners report their selection. */
    private void frames() {
        // 100 ms of looper time lets pending layout and selection callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Up to 300 passes of a 10 ms sleep, about 3 s of real time, before failing. Each pass
     * forwards intents, because the progress thread may start PAUSE, PLAY or STOP while the test
     * waits.
     */
    private void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            forward();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The start time in ms of the given ayah of sura 1 for the current reciter. timing(8) serves
     * as the end of ayah 7.
     */
    private int timing(int ayah) {
        return ReciterCatalog.getTiming(activity.reciterNumber, 1, ayah);
    }

    private int position() {
        shadowOf(Looper.getMainLooper()).idle();
        return service.mediaPlayer.getCurrentPosition();
    }

    /**
     * Counts the live threads whose stack shows a ProgressUpdateTask frame, whatever the thread's
     * name.
     */
    private static long progressThreads() {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive()
                && Arrays.stream(e.getValue()).anyMatch(
                        f -> f.getClassName().equals(ProgressUpdateTask.class.getName()))).count();
    }

    private String latestDialogTitle() {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void downloadedSura1PlaysThroughServiceAndShownAyahFollowsTimings() throws Exception {
        openSura1();
        // Ayah display is chosen before playing, so the single-ayah views are the ones checked.
        activity.displayAyahRadio.performClick();
        play();
        ShadowMediaPlayer player = shadowOf(service.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The shadow player was given the path the screen published in its static
        // currentAudioPath.
        assertEquals(DataSource.toDataSource(app, Uri.parse(MainAudioActivity.currentAudioPath)),
                player.getDataSource());
        assertEquals(View.VISIBLE, activity.suraDisplayLayout.getVisibility());
        assertEquals(View.GONE, activity.mainScrollView.getVisibility());
        assertEquals(View.VISIBLE, activity.bismillahImage.getVisibility());

        // 100 ms past the start of ayah 2. The progress thread then moves the index to 2 and hides
        // the bismillah image.
        advance(timing(2) + 100);
        waitFor(() -> activity.ayahIndex == 2);
        assertEquals("2", activity.ayahNumberText.getText().toString());
        String text = ArabicText.getAyahText(1, 2);
        assertEquals(activity.rightToLeftText ? ArabicShaper.shapeText(text) : text,
                activity.ayahTextView.getText().toString());
        assertEquals(View.GONE, activity.bismillahImage.getVisibility());

        // Past the end of ayah 7 the schedule is done and the screen stops the service, also when
        // a second update is queued before the STOP intent arrives.
        advance(timing(8) - timing(2));
        // The two updaters both report timing(8) before forward() runs, as if two updates were
        // queued. One STOP still leaves the service Stopped, the index at 0 and play enabled
        // again.
        ProgressUpdateTask task = new ProgressUpdateTask(activity);
        new ProgressUiUpdater(task, timing(8), "", "").run();
        new ProgressUiUpdater(task, timing(8), "", "").run();
        forward();
        assertEquals(PlayerState.Stopped, service.playerState);
        assertEquals(0, activity.ayahIndex);
        assertTrue(activity.playButton.isEnabled());
    }

    @Test
    public void pauseResumesWhereItWasWithOneProgressThreadAndStopEndsThenCloses() throws Exception {
        openSura1();
        play();
        // 500 ms into ayah 1, so the shown index becomes 1.
        advance(timing(1) + 500);
        waitFor(() -> activity.ayahIndex == 1);

        activity.pauseButton.performClick();
        forward();
        assertEquals(PlayerState.Paused, service.playerState);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).getState());
        int pausedAt = position();
        // The clock moves 2 s while paused, yet the position stays within tolerance of the paused
        // one.
        advance(2000);
        assertEquals(pausedAt, position(), 1500);

        activity.playButton.performClick();
        forward();
        assertTrue(service.isPlaying());
        assertEquals(pausedAt, position(), 1500);
        assertEquals(1, activity.ayahIndex);
        // The real sleep gives a second progress thread time to start. The count of 1 shows that
        // resuming did not add one.
        Thread.sleep(300);
        assertEquals(1, progressThreads());

        // Focus lost to another app pauses the player; focus regained plays on from there.
        service.focusHelper.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // A transient loss stops the media player without any intent.
        assertFalse(service.mediaPlayer.isPlaying());
        int lostAt = position();
        advance(2000);
        service.focusHelper.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(lostAt, position(), 1500);

        activity.pauseButton.performClick();
        forward();
        // Stop follows pause, so stopping from the paused state is what releases the player to
        // null and re-enables the start spinner.
        activity.stopButton.performClick();
        forward();
        assertEquals(PlayerState.Stopped, service.playerState);
        assertNull(service.mediaPlayer);
        assertEquals(0, activity.ayahIndex);
        assertTrue(activity.startAyahSpinner.isEnabled());
        // With the player released, start() leaves the service Stopped, and its duration reads 0.
        activity.start();
        assertEquals(0, service.getDuration());
        assertEquals(PlayerState.Stopped, service.playerState);
        // After a pause and a stop, a new play starts at its range, not at the paused position.
        activity.startAyahSpinner.setSelection(2);
        frames();
        play();
        assertEquals(timing(3), position(), 1500);
        activity.stopButton.performClick();
        forward();
        waitFor(() -> progressThreads() == 0);
        // The first stop only ends playback. A stop pressed with nothing playing closes the
        // screen.
        assertFalse(activity.isFinishing());
        activity.stopButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ringingCallPausesAndEndedCallOffersResume() throws Exception {
        openSura1();
        play();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow telephony manager reports a ringing call. Forwarding delivers the screen's
        // pause, and resumeFlag records that playback should be offered back.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "1");
        forward();
        assertEquals(PlayerState.Paused, service.playerState);
        assertTrue(activity.resumeFlag);

        // When the call ends, an alert offers to resume. Its positive button plays on and clears
        // the flag.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Audio recitation is paused!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        forward();
        assertTrue(service.isPlaying());
        assertFalse(activity.resumeFlag);
    }

    private static Intent mediaKey(int action, int code) {
        // Builds a media button intent carrying a key event with the given action and key code.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code));
    }

    @Test
    public void mediaKeyTogglesAndUnpluggedHeadphonesPause() throws Exception {
        openSura1();
        play();
        MusicIntentReceiver receiver = new MusicIntentReceiver();
        receiver.onReceive(app, mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        forward();
        assertEquals(PlayerState.Paused, service.playerState);
        // A key-up starts no service, so only key-down events toggle playback.
        receiver.onReceive(app, mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertNull(shadowOf(app).getNextStartedService());
        receiver.onReceive(app, mediaKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        forward();
        assertTrue(service.isPlaying());

        // Unplugging headphones pauses playback and shows a toast.
        receiver.onReceive(app, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        forward();
        assertEquals(PlayerState.Paused, service.playerState);
        assertEquals("Headphones disconnected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verseRepeatWithPauseReplaysEachAyahOfTheRange() throws Exception {
        openSura1();
        // End position 1 makes the range ayahs 1 to 2. One repeat and a 1 s pause are added before
        // verse repeat is chosen.
        activity.endAyahSpinner.setSelection(1);
        activity.repeatUpButton.performClick();
        activity.pauseUpButton.performClick();
        activity.verseRepeatRadio.performClick();
        assertTrue(activity.verseRepeatRadio.isChecked());
        play();
        int[][] rows = activity.playbackSchedule;
        // A two-ayah range with one repeat gives a four-row schedule. The cells checked hold sura
        // 1's timings for ayah 1, ayah 2 and ayah 3.
        assertEquals(4, rows.length);
        assertEquals(timing(1), rows[1][1]);
        assertEquals(timing(2), rows[2][1]);
        assertEquals(timing(3), rows[3][2]);
        assertEquals(timing(1), position(), 1500);

        advance(100);
        waitFor(() -> activity.ayahIndex == 1);

        // End of the first play of ayah 1: back to its start, a 1 s pause, then on.
        actions.clear();
        // The clock reaches timing(2), the end of ayah 1's first play. Exactly one intent, the
        // PAUSE, is sent, and the segment start is set back to timing(1).
        advance(timing(2) - timing(1));
        waitFor(() -> actions.size() == 1);
        assertEquals(PlayerState.Paused, service.playerState);
        assertEquals(1, activity.playbackIndex);
        assertEquals(timing(1), MainAudioActivity.currentSegmentStart);
        assertEquals(1, activity.ayahIndex);
        assertEquals(timing(1), position(), 1500);
        // After the 1 s pause the PLAY follows, so the recorded actions are exactly PAUSE, then
        // PLAY.
        advance(1000);
        forward();
        assertEquals(Arrays.asList("PAUSE", "PLAY"), actions);
        assertTrue(service.isPlaying());
        assertEquals(timing(1), position(), 1500);
    }

    @Test
    public void nextPreviousAndSeekBarMoveRangeWhenIdleAndAyahWhilePlaying() throws Exception {
        openSura1();
        // Previous is disabled at the first ayah. While nothing plays, next and previous move the
        // start spinner.
        assertFalse(activity.prevButton.isEnabled());
        activity.nextButton.performClick();
        assertEquals(1, activity.startAyahSpinner.getSelectedItemPosition());
        activity.prevButton.performClick();
        assertEquals(0, activity.startAyahSpinner.getSelectedItemPosition());

        play();
        // While playing, next jumps to ayah 1 and seeks to its timing.
        activity.nextButton.performClick();
        assertEquals(1, activity.ayahIndex);
        assertEquals(timing(1), position(), 1500);
        // A user-made seek to 10 ms past ayah 4's start shows ayah 4. Previous then goes to the
        // start of ayah 3.
        activity.onProgressChanged(activity.progressSeekBar, timing(4) + 10, true);
        assertEquals(4, activity.ayahIndex);
        assertEquals(timing(4) + 10, position(), 1500);
        activity.prevButton.performClick();
        assertEquals(3, activity.ayahIndex);
        assertEquals(timing(3), position(), 1500);
    }

    @Test
    public void liteOffersDownloadForSura1OnlyAndUpgradeForOtherSuras() throws Exception {
        // With no file on disk, play offers the download instead of sending anything to the
        // service.
        open(new Intent(app, MainAudioActivity.class), false);
        activity.playButton.performClick();
        assertEquals("Download...", latestDialogTitle());
        assertNull(shadowOf(app).getNextStartedService());

        // For sura 2, both play and next sura show the lite alert, and the sura stays 2 both on
        // screen and in settings.
        AppSettings.selectSura(app, 2);
        open(new Intent(app, MainAudioActivity.class), false);
        assertEquals(2, activity.suraNumber);
        activity.playButton.performClick();
        assertEquals("Lite version", latestDialogTitle());
        activity.nextSuraButton.performClick();
        assertEquals("Lite version", latestDialogTitle());
        assertEquals(2, activity.suraNumber);
        assertEquals(2, AppSettings.getSavedSura(app));
    }

    /** Sets the range (positions), the repeat type and the display, saves, moves away and loads back. */
    private void saveAndLoad(int start, int end, boolean group, boolean displaySura) {
        // Positions are 0-based ayah indexes. frames() lets the spinner listeners record the range
        // before the radios are clicked.
        activity.startAyahSpinner.setSelection(start);
        activity.endAyahSpinner.setSelection(end);
        frames();
        (group ? activity.groupRepeatRadio : activity.verseRepeatRadio).performClick();
        (displaySura ? activity.displaySuraRadio : activity.displayAyahRadio).performClick();
        activity.saveBookmarkButton.performClick();
        assertEquals("Bookmark Saved!", latestDialogTitle());

        // Every control is moved to a different value, including the full range 0 to 6, so the
        // load has to restore each one.
        activity.startAyahSpinner.setSelection(0);
        activity.endAyahSpinner.setSelection(6);
        (group ? activity.verseRepeatRadio : activity.groupRepeatRadio).performClick();
        (displaySura ? activity.displayAyahRadio : activity.displaySuraRadio).performClick();
        frames();
        activity.loadBookmarkButton.performClick();
        frames();
        assertEquals(start, activity.startAyahSpinner.getSelectedItemPosition());
        assertEquals(end, activity.endAyahSpinner.getSelectedItemPosition());
        // The range fields hold the same 0-based positions as the spinners.
        assertEquals(start, activity.ayahRangeStart);
        assertEquals(end, activity.ayahRangeEnd);
        assertEquals(group, activity.groupRepeatRadio.isChecked());
        assertEquals(!group, activity.verseRepeatRadio.isChecked());
        assertEquals(displaySura, activity.displaySuraRadio.isChecked());
        assertEquals(!displaySura, activity.displayAyahRadio.isChecked());
    }

    @Test
    public void bookmarkSavesAndRestoresRangeRepeatAndReciter() throws Exception {
        openSura1();
        // Two presses give a repeat count of 2, which is saved with both bookmarks and checked
        // after loading below.
        activity.repeatUpButton.performClick();
        activity.repeatUpButton.performClick();
        saveAndLoad(1, 4, false, false);
        saveAndLoad(5, 6, true, true);
        play();
        // The last load left positions 5 and 6, so play starts at ayah 6, and group repeat 2 gives
        // three schedule rows.
        assertEquals(timing(6), position(), 1500);
        // Group repeat 2 plays ayahs 6..7 three times.
        assertEquals(3, activity.playbackSchedule.length);
        assertEquals(timing(8) - 500, activity.playbackSchedule[2][2]);
        activity.stopButton.performClick();
        forward();

        // Spinner position 2 is reciter 3, and the choice is also written to AppSettings.
        activity.reciterSpinner.setSelection(2);
        frames();
        assertEquals(3, activity.reciterNumber);
        assertEquals(3, AppSettings.getReciter(app));
        activity.saveBookmarkButton.performClick();
        activity.repeatDownButton.performClick();
        activity.reciterSpinner.setSelection(0);
        frames();
        // Loading undoes both the repeat decrease and the reciter change, restoring 2 and reciter
        // 3.
        activity.loadBookmarkButton.performClick();
        frames();
        assertEquals("2", activity.repeatCountText.getText().toString());
        assertEquals(3, activity.reciterNumber);

        // The settings screen's resume choice opens the player at the bookmark.
        AppSettings.setReciter(app, 1);
        open(new Intent(app, MainAudioActivity.class).putExtra("Restore", true), true);
        frames();
        assertEquals("2", activity.repeatCountText.getText().toString());
        assertEquals(3, activity.reciterNumber);
        assertEquals(5, activity.startAyahSpinner.getSelectedItemPosition());
        assertEquals(6, activity.endAyahSpinner.getSelectedItemPosition());
    }

    @Test
    public void displayFollowsDrawerTogglesAndSuraOrAyahChoice() throws Exception {
        openSura1();
        // TrXXX set to false means a translation is on, so the translation text can show below.
        AppSettings.setBoolean(app, "TrXXX", false);
        // Opening the drawer hides the sura display, and closing it shows the display again in
        // place of the main scroll view.
        activity.audioDrawer.open();
        assertEquals(View.GONE, activity.suraDisplayLayout.getVisibility());
        activity.audioDrawer.close();
        assertEquals(View.VISIBLE, activity.suraDisplayLayout.getVisibility());
        assertEquals(View.GONE, activity.mainScrollView.getVisibility());
        // With Quran and translation both off, the main view stays.
        activity.displayQuranToggle.performClick();
        activity.displayTranslationToggle.performClick();
        assertFalse(AppSettings.isDisplayQuran(app));
        activity.audioDrawer.open();
        activity.audioDrawer.close();
        assertEquals(View.VISIBLE, activity.mainScrollView.getVisibility());
        assertEquals(View.GONE, activity.suraDisplayLayout.getVisibility());
        // Both toggles are turned back on before playing, so the sura and ayah views are in use.
        activity.displayQuranToggle.performClick();
        activity.displayTranslationToggle.performClick();

        play();
        advance(timing(3) + 100);
        waitFor(() -> activity.ayahIndex == 3);
        // In sura mode the ayah list shows and the single-ayah text view is hidden.
        assertEquals(View.VISIBLE, activity.ayahListView.getVisibility());
        assertEquals(View.GONE, activity.ayahTextView.getVisibility());
        // Choosing ayah mode stores false for sura display, hides the list and shows the current
        // ayah with its translation.
        activity.displayAyahRadio.performClick();
        assertFalse(AppSettings.isDisplaySura(app));
        assertEquals(View.GONE, activity.ayahListView.getVisibility());
        String text = ArabicText.getAyahText(1, 3);
        assertEquals(activity.rightToLeftText ? ArabicShaper.shapeText(text) : text,
                activity.ayahTextView.getText().toString());
        assertEquals(View.VISIBLE, activity.translationEnglishText.getVisibility());
    }

    @Test
    public void settingsChangedElsewhereApplyOnReturn() throws Exception {
        // The title bar starts visible, so FEATURE_NO_TITLE below can only come from the change
        // made while the screen is stopped.
        AppSettings.setBoolean(app, AppSettings.KEY_TITLE_BAR_HIDDEN, false);
        openSura1();
        AppSettings.setBoolean(app, AppSettings.KEY_AUTO_ROTATE, false);
        AppSettings.saveInt(app, AppSettings.KEY_ORIENTATION, 1);
        AppSettings.setBoolean(app, AppSettings.KEY_TITLE_BAR_HIDDEN, true);
        AppSettings.selectSura(app, 2);
        // The screen re-reads these settings on its restart path, which applies portrait, sura 2
        // and the hidden title.
        controller.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(2, activity.suraNumber);
        assertTrue(controller.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void drawerToolsOpenTheirDialogsAndScreens() throws Exception {
        openSura1();
        activity.themesButton.performClick();
        AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 is stored both in AppSettings and in the static themeIndex, and recolors the ayah
        // text.
        shadowOf(themes).clickOnItem(2);
        assertEquals(2, AppSettings.getThemeIndex(app));
        assertEquals(2, MainAudioActivity.themeIndex);
        assertEquals(app.getColor(R.color.gray20), activity.ayahTextView.getCurrentTextColor());

        // A single up press reads back 15 and a single down press reads back 0, on both the stream
        // volume and its seek bar.
        activity.volumeUpButton.performClick();
        assertEquals(15, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(15, activity.volumeSeekBar.getProgress());
        activity.volumeDownButton.performClick();
        assertEquals(0, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, activity.volumeSeekBar.getProgress());

        // Each drawer button starts its screen in turn. The info intent carries the current sura,
        // 1.
        activity.infoButton.performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("Selected_Sura", 0));
        activity.suraListButton.performClick();
        assertEquals(SuraActivity_Fragment.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.settingsButton.performClick();
        assertEquals(AppPreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.otherAppsButton.performClick();
        assertEquals("Other apps", latestDialogTitle());
    }
}
