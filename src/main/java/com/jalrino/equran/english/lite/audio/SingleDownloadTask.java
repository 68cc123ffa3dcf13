/*
 * Fetches one surah for the current reciter in the background while activity.downloadDialog shows
 * percent progress. onPreExecute opens that dialog, and downloadFile streams the URL into the
 * audio directory. onPostExecute then closes the dialog and either plays the surah or asks the
 * user whether to retry.
 */
package com.jalrino.equran.english.lite.audio;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.ReciterCatalog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

// Downloads the audio file for the selected reciter and surah, asking to retry on failure
class SingleDownloadTask extends AsyncTask {
    final MainAudioActivity activity;
    /**
     * Cleared by any exception in the download; handleResult reads it to choose between playback
     * and the retry prompt.
     */
    boolean succeeded = true;

    SingleDownloadTask(MainAudioActivity activity) {
        this.activity = activity;
    }

    protected String downloadFile(String... urlParams) {
        try {
            URL url = new URL(urlParams[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // A missing length gives -1 and negative percentages; a length of 0 makes the division
            // throw, which counts as a failure.
            int totalSize = connection.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + totalSize);

            // The file is saved under audioDirectory with the reciter's surah file name plus ".dat"; an
            // existing file of that name is overwritten.
            try (InputStream in = new BufferedInputStream(url.openStream());
                 OutputStream out = new FileOutputStream(AppPreferenceActivity.audioDirectory + ReciterCatalog.getSurahFileName(activity.reciterNumber, activity.suraNumber) + ".dat")) {
                byte[] data = new byte[1024];
                long bytesRead = 0L;
                while (true) {
                    int read = in.read(data);
                    if (read == -1) {
                        break;
                    }
                    bytesRead += read;
                    // Example: 300000 of 1200000 bytes gives 30000000 / 1200000 = 25, sent as text
                    // for updateProgress to parse.
                    publishProgress(new String[]{"" + ((int) ((100 * bytesRead) / totalSize))});
                    out.write(data, 0, read);
                }
                out.flush();
            }
        } catch (Exception e) {
            succeeded = false;
        }
        return null;
    }

    protected void handleResult(String result) {
        // Closed before either outcome, so the retry prompt or playback does not sit behind it.
        activity.downloadDialog.dismiss();
        if (succeeded) {
            Toast.makeText(activity.getBaseContext(), "Download Complete!", Toast.LENGTH_SHORT).show();
            // Reached only when no exception occurred during the download.
            activity.playSura();
        } else {
            activity.confirmRetryDownload();
        }
    }

    protected void updateProgress(String... progress) {
        activity.downloadDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected Object doInBackground(Object... objs) {
        return downloadFile((String[]) objs);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground starts, so progress updates have an open
        // dialog to fill.
        activity.downloadDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object[] objs) {
        updateProgress((String[]) objs);
    }
}
