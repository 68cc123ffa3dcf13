/*
 * Exercises the app's audio download flows against a real HTTP server process that is started once
 * for the class and serves files from a temporary folder. Each test puts seeded random bytes on
 * the server with serve and drives MainAudioActivity or MainListActivity through Robolectric
 * dialogs. It then polls with waitFor until a toast or dialog message appears and compares the
 * downloaded file with the served bytes. assertPlays also checks that MusicService, once handed
 * the recorded service intents, plays the file. Before and after each test the folders are
 * emptied, so the tests share only the server process.
 */
package com.jalrino.equran.english.lite.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.MainListActivity;
import com.jalrino.equran.english.lite.R;
import com.jalrino.equran.english.lite.ReciterCatalog;
import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Downloads from the recitation stand-in, stubs/RecitationServer.java, run on the port the app's addresses name. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Shared by every test; it is stopped only in stopServer.
     */
    private static Process server;
    /**
     * Holds one sub-folder per reciter code, which serve creates; it is emptied before each test
     * and removed after the class.
     */
    private static File served;

    private final Application app = RuntimeEnvironment.getApplication();
    private MainAudioActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        served = Files.createTempDirectory("served").toFile();
        // Runs the server's source file with the same JDK's java launcher and passes the served
        // folder as its argument. Merging stderr into stdout means a startup error becomes the
        // first line read below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RecitationServer.java",
                served.getPath()).redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which it does only after start(), so no
        // test runs before the port is listening. If the process exits first, readLine returns
        // null and the assertion message reads "null".
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(String.valueOf(line), line != null && line.startsWith("RecitationServer: serving"));
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.destroy();
        // delete keeps the folder itself, so the next line removes the then-empty folder.
        delete(served);
        served.delete();
    }

    /** Empty server folder and audio folder, SD card present. */
    @Before
    public void emptyFolders() throws IOException {
        // Without this, a sura served by an earlier test would still answer 200 where a test
        // expects 404.
        delete(served);
        delete(new File(AppPreferenceActivity.audioDirectory));
        // Makes sure the audio folder exists even on the first run, when delete had nothing to
        // walk.
        new File(AppPreferenceActivity.audioDirectory).mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Ends the progress thread a started playback leaves running; leaves no recitation behind. */
    @After
    public void endPlayback() throws Exception {
        // The flag stops the progress thread, and the 250 ms sleep gives it time to see the flag
        // before the files under it are deleted.
        if (activity != null) activity.stopRequested = true;
        Thread.sleep(250);
        delete(new File(AppPreferenceActivity.audioDirectory));
    }

    /**
     * Does nothing if dir is absent. In reverse order a path's children come before the path
     * itself, so each folder is already empty when its turn comes. dir itself is skipped so the
     * folder stays, and failed deletes are ignored.
     */
    private static void delete(File dir) throws IOException {
        if (!dir.exists()) return;
        try (Stream<File> files = Files.walk(dir.toPath()).map(p -> p.toFile())) {
            files.filter(f -> !f.equals(dir)).sorted(Comparator.reverseOrder()).forEach(File::delete);
        }
    }

    private int reciter() {
        return AppSettings.getReciter(app);
    }

    /** Puts a recitation of the sura on the server, as ReciterCatalog's address asks for it. */
    private byte[] serve(int sura) throws IOException {
        // Matches the server's lookup of reciter code plus a three-digit name, e.g. sura 7 becomes
        // CODE/007.mp3 under the served folder.
        File file = new File(served, ReciterCatalog.getReciterCode(reciter()) + String.format("/%03d.mp3", sura));
        file.getParentFile().mkdirs();
        // The length 3000 + sura differs for each sura (sura 114 gives 3114 bytes), and seeding
        // Random with the sura makes the content repeatable.
        byte[] bytes = new byte[3000 + sura];
        new Random(sura).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private File local(int sura) {
        // Where the app keeps the sura for the current reciter; assertPlays compares this path
        // with currentAudioPath.
        return new File(ReciterCatalog.getLocalPath(app, reciter(), sura));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(MainAudioActivity.class, intent).setup().get();
    }

    /** Play with sura 1 missing offers the download choice; picks one of its items. */
    private void playAndChoose(int item) {
        // In these tests item 0 of the choice downloads the selected sura and item 1 downloads all
        // suras.
        open(new Intent(app, MainAudioActivity.class));
        activity.playButton.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download...", String.valueOf(shadowOf(choice).getTitle()));
        shadowOf(choice).clickOnItem(item);
        // Runs the click handlers posted to the main looper before the caller goes on.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 3000 times at 20 ms, about 60 s. It idles the main looper each round so that
        // results posted from download threads get delivered. The final assertion fails the test
        // on timeout.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean completed() {
        // Completion is seen only through the latest toast's text.
        return "Download Complete!".equals(ShadowToast.getTextOfLatestToast());
    }

    private static String latestMessage() {
        // String.valueOf turns a null message into "null", so comparisons never throw.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The file holds what the server sent, and the player's PLAY makes MusicService play it. */
    private void assertPlays(int sura, byte[] bytes) throws Exception {
        assertArrayEquals(bytes, Files.readAllBytes(local(sura).toPath()));
        assertEquals(local(sura).getPath(), MainAudioActivity.currentAudioPath);
        // Gives the shadow player a 60000 ms duration and no preparation delay for exactly this
        // path, so the service can prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(local(sura).getPath())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Intents are delivered only after the service leaves Retrieving.
        waitFor(() -> service.playerState != PlayerState.Retrieving);
        Intent intent;
        // Robolectric only records started services, so each recorded intent, including the
        // player's PLAY, is handed to onStartCommand by hand.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        idle();
        assertTrue(service.isPlaying());
    }

    @Test
    public void selectedSuraDownloadsFromPlayerThenPlays() throws Exception {
        byte[] bytes = serve(1);
        playAndChoose(0);
        waitFor(DownloadTest::completed);
        assertFalse(activity.downloadDialog.isShowing());
        assertPlays(1, bytes);
    }

    @Test
    public void mainListRedownloadReplacesFileInPlayerThenPlays() throws Exception {
        // A 3-byte file already sits where sura 1 goes, so the test proves the redownload replaces
        // it rather than skipping it.
        local(1).getParentFile().mkdirs();
        Files.write(local(1).toPath(), new byte[] {1, 2, 3});
        byte[] bytes = serve(1);

        MainListActivity list = Robolectric.buildActivity(MainListActivity.class).setup().get();
        ListView rows = list.getListView();
        // A long click on row 0's indicator asks to redownload; the positive button confirms, and
        // the list then starts MainAudioActivity.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ic_indicator).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAudioActivity.class.getName(), opened.getComponent().getClassName());

        // Opening the started intent lets the player see the request the list left behind.
        open(opened);
        waitFor(DownloadTest::completed);
        assertPlays(1, bytes);
        // Asked once: the flag is cleared, so the next visit downloads nothing.
        assertFalse(AppSettings.hasPendingDownload(app));
    }

    @Test
    public void failedDownloadOffersRetryWhichDownloads() throws Exception {
        byte[] bytes = serve(1);
        // A folder where the file goes: it counts as downloaded, and writing to it fails.
        local(1).mkdirs();
        open(new Intent(app, MainAudioActivity.class));
        // A long click on play offers a download even though a folder at the sura's path makes it
        // count as downloaded.
        activity.playButton.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Try again?".equals(latestMessage()));
        assertFalse(activity.downloadDialog.isShowing());

        // With the folder gone, the retry can write the file.
        local(1).delete();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(DownloadTest::completed);
        assertPlays(1, bytes);
    }

    @Test
    public void allSurasFetchWhatIsMissingAndReportCompletion() throws Exception {
        // Registers 1000000 blocks for external storage so the all-suras space check passes;
        // notEnoughSpaceForAllSurasFetchesNothing omits this.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        // Length 115 lets the index equal the sura number; index 0 stays unused.
        byte[][] bytes = new byte[115][];
        for (int sura = 1; sura <= 114; sura++) bytes[sura] = serve(sura);
        playAndChoose(1);
        waitFor(DownloadTest::completed);
        for (int sura = 1; sura <= 114; sura++) assertArrayEquals(bytes[sura], Files.readAllBytes(local(sura).toPath()));
        assertFalse(activity.loadingDialog.isShowing());

        // With two files gone, only those two are fetched; a file that is there stays as it is.
        ShadowToast.reset();
        local(1).delete();
        local(50).delete();
        // An empty file for sura 2 must stay empty afterwards, so any existing file counts as
        // present.
        Files.write(local(2).toPath(), new byte[0]);
        activity.playButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(DownloadTest::completed);
        assertArrayEquals(bytes[50], Files.readAllBytes(local(50).toPath()));
        assertArrayEquals(bytes[1], Files.readAllBytes(local(1).toPath()));
        assertEquals(0, local(2).length());

        // A sura the server lacks ends the chain with a failure, not a completion.
        ShadowToast.reset();
        local(1).delete();
        // Removing the served file makes the server answer 404 for sura 1.
        new File(served, ReciterCatalog.getReciterCode(reciter()) + "/001.mp3").delete();
        activity.playButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Waits for any toast at all, because the failure text differs from the completion text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileOnServerSaysServerIsDown() {
        // Nothing is served, so the server answers 404.
        playAndChoose(0);
        assertEquals("Server is down temporarily!\nPlease try again later.", latestMessage());
        // A null dialog shows that the download dialog was never created.
        assertNull(activity.downloadDialog);
        assertFalse(local(1).exists());
    }

    @Test
    public void noNetworkSaysConnectionErrorForOneAndForAll() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        // No active network makes the connection check fail before any request is sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        playAndChoose(0);
        assertEquals("No Internet connection available!", latestMessage());
        assertNull(activity.downloadDialog);

        activity.playButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("No Internet connection available!", latestMessage());
        assertNull(activity.loadingDialog);
    }

    @Test
    public void notEnoughSpaceForAllSurasFetchesNothing() throws Exception {
        // Storage stats are not registered here, unlike the other all-suras tests.
        serve(1);
        playAndChoose(1);
        assertEquals("Not enough space", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertNull(activity.loadingDialog);
        // Even the reciter's folder must not be created when the space check fails.
        assertFalse(new File(AppPreferenceActivity.audioDirectory + ReciterCatalog.getReciterCode(reciter())).exists());
    }
}
