/*
 * Plays one ayah of a surah from a downloaded audio file and changes that ayah's checkbox icon
 * while it plays. startPlayback checks the restriction and the file. playFile then prepares the
 * MediaPlayer, seeks to the ayah's start timing and starts it. trackProgress re-posts itself
 * through ProgressTicker every 100 ms until the position passes the next ayah's timing.
 * onCompletion can be reached from that check, from the player or from onError, and it restores
 * the icon and rewinds. reciterId and surahNumber are static, so every AudioPlayer instance shares
 * them.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import java.io.File;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    Boolean isReady = false;
    protected Context context;
    MediaPlayer player = new MediaPlayer();
    private String fileName;
    private int startPosition;
    /**
     * End of the clip, taken from the timing of the following ayah; trackProgress cuts playback
     * once the position exceeds it.
     */
    private int endPosition = 0;
    /**
     * The Handler binds to the Looper of the thread that constructs this object, and the progress
     * checks run on that thread.
     */
    private final Handler handler = new Handler();
    private int ayahNumber;
    AyahViewHolder holder;
    private static int reciterId;
    private static int surahNumber;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * reset returns the player to idle from any earlier state so that setDataSource is allowed.
     * prepare is synchronous, so the file is loaded before the seek. Any failure, including one
     * from ReciterCatalog, is shown by showError rather than thrown.
     */
    private void playFile() {
        try {
            this.player.reset();
            this.player.setDataSource(AppPreferenceActivity.audioDirectory + this.fileName
                    + ".dat");
            this.player.prepare();
            this.player.setOnCompletionListener(this);
            this.player.setOnErrorListener(this);
            this.startPosition = ReciterCatalog.getTiming(reciterId,
                    surahNumber, this.ayahNumber);
            // For ayah 3 the clip runs from the timing of ayah 3 up to the timing of ayah 4.
            this.endPosition = ReciterCatalog.getTiming(reciterId,
                    surahNumber, this.ayahNumber + 1);
            this.player.seekTo(this.startPosition);
            this.player.start();
            trackProgress();
            updateButton(holder,AudioPlayer.surahNumber, this.ayahNumber, true);
        } catch (Throwable th) {
            showError(th);
        }
    }

    /**
     * Sets the audio icon while playing. Otherwise it sets a bookmark or plain icon chosen by
     * theme index: theme 2 with a bookmark gives ic_ayah_bm_k, and theme 1 without one gives
     * ic_ayah_g. For an unbookmarked ayah, a theme index outside 0 to 2 leaves the icon unchanged.
     */
    private void updateButton(AyahViewHolder holder, int sura, int ayah, boolean playing) {

        int mode = AppSettings.getThemeIndex(context);
        if (playing)
            this.holder.checkBox.setButtonDrawable(R.drawable.ic_audio);
        else if (AppSettings.isBookmarked(context, sura, ayah))
            if (mode == 2)
                holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm_k);
            else
                holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm);
        else
            switch (mode) {
                case 0:
                    holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_b);
                    break;
                case 1:
                    holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_g);
                    break;
                case 2:
                    holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_k);
                    break;
            }
    }

    private void showError(Throwable throwable) {
        new AlertDialog.Builder(this.context).setTitle("Exception!").setMessage(throwable.toString()).setPositiveButton("OK", null).show();
    }

    /**
     * Pausing past endPosition makes isPlaying false, so no further tick is scheduled and the loop
     * ends after onCompletion; while still playing, a new ProgressTicker calls this again after
     * 100 ms.
     */
    final void trackProgress() {
        if (this.player.getCurrentPosition() > this.endPosition) {
            this.player.pause();
            onCompletion(this.player);
        }
        if (this.player.isPlaying()) {
            ProgressTicker ticker = new ProgressTicker(this);
            this.handler.removeCallbacks(ticker);
            this.handler.postDelayed(ticker, 100L);
        }
    }

    /**
     * The dialog cannot be dismissed with Back, so its Close button, handled by
     * FileNotFoundCloseListener, is the way out.
     */
    private void showFileNotFound() {
        new AlertDialog.Builder(this.context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("File not found!")
                .setCancelable(false)
                .setMessage(
                        "Audio file of Sura " + SuraNames.getSuraName(surahNumber)
                                + ", recited by "
                                + ReciterCatalog.getReciterName(reciterId)
                                + " is not downloaded yet."
                                + "\n\n Please download this sura or change the default reciter from settings.")
                .setNeutralButton("Close", new FileNotFoundCloseListener(this))
                .create().show();
    }

    /**
     * The surah, reciter and file name are stored first, because playFile and showFileNotFound
     * read them from the fields.
     */
    public void startPlayback(AyahViewHolder holder, int snumber, int anumber) {
        this.holder = holder;
        reciterId = AppSettings.getReciter(this.context);
        surahNumber = snumber;
        this.ayahNumber = anumber;
        this.fileName = ReciterCatalog.getSurahFileName(reciterId,
                surahNumber);

        // Surah 1 always plays. Other surahs go to showUpgradeDialog while audio is
        // restricted.
        if ((surahNumber != 1) && (AppPreferenceActivity.audioRestricted == true)) {
            AppSettings.showUpgradeDialog(this.context);
        } else {

            // This is the same path playFile passes to setDataSource, so playback is tried only
            // when that file exists.
            File file = new File(AppPreferenceActivity.audioDirectory + fileName
                    + ".dat");
            if (file.exists()) {
                playFile();
            } else {
                showFileNotFound();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        updateButton(holder, surahNumber, this.ayahNumber, false);
        try {
            // A stopped MediaPlayer has to be prepared again before it can seek or start. In the
            // error state stop throws, and the error is shown.
            this.player.stop();
            this.player.prepare();
            this.player.seekTo(0);
        } catch (Throwable th) {
            showError(th);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what,
                           int extra) {
        onCompletion(mediaPlayer);
        return false;
    }

}
