/*
 * Downloads one surah file in the background and, on success, asks the activity for the next one,
 * so repeated tasks walk surahs 1 to 114 one at a time. doInBackground saves the URL's body to
 * audioDirectory plus activity.currentAudioFile plus ".dat", publishing percentages that the UI
 * thread puts on activity.loadingDialog. onPostExecute closes that dialog, then either stops with
 * a failure toast or bumps activity.downloadSuraNumber and calls downloadAllSuras.
 * currentAudioFile must name the surah being fetched before the task runs, since both the write
 * and the cleanup use it.
 */
package com.jalrino.equran.english.lite.audio;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalrino.equran.english.lite.AppPreferenceActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class ChainedDownloadTask extends AsyncTask {
    final MainAudioActivity activity;
    /** Cleared when the download throws; the chain then ends with a failure notice. */
    boolean succeeded = true;

    ChainedDownloadTask(MainAudioActivity activity) {
        this.activity = activity;
    }

    protected String downloadFile(String... urlParams) {
        try {
            URL url = new URL(urlParams[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // getContentLength gives -1 when the server sends no length, which makes the
            // percentages below negative; a length of 0 makes the division throw, and the catch
            // counts that as a failure.
            int totalSize = connection.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + totalSize);

            // The body is read through a second connection opened by openStream; both streams
            // close when this block ends, even on error.
            try (InputStream in = new BufferedInputStream(url.openStream());
                 OutputStream out = new FileOutputStream(AppPreferenceActivity.audioDirectory + activity.currentAudioFile + ".dat")) {
                byte[] data = new byte[1024];
                long bytesRead = 0L;
                while (true) {
                    int read = in.read(data);
                    if (read == -1) {
                        break;
                    }
                    bytesRead += read;
                    // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50. The product
                    // is taken in long, so large files do not overflow int.
                    publishProgress(new String[]{"" + ((int) ((100 * bytesRead) / totalSize))});
                    out.write(data, 0, read);
                }
                out.flush();
            }
        } catch (Exception e) {
            // Only missing surahs are fetched, so a partial file would count as downloaded: it goes.
            succeeded = false;
            new File(AppPreferenceActivity.audioDirectory + activity.currentAudioFile + ".dat").delete();
        }
        return null;
    }

    protected void handleResult(String result) {
        // The per-surah dialog closes before the next download starts.
        activity.loadingDialog.cancel();
        if (!succeeded) {
            Toast.makeText(activity.getBaseContext(), "Download failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        // downloadSuraNumber counts surahs 1 through 114. Below 114 it advances and starts the
        // next download; at 114 the chain ends.
        if (activity.downloadSuraNumber < 114) {
            activity.downloadSuraNumber++;
            activity.downloadAllSuras(activity.downloadSuraNumber);
            return;
        }
        Toast.makeText(activity.getBaseContext(), "Download Complete!", Toast.LENGTH_SHORT).show();
    }

    protected void updateProgress(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
        activity.loadingDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected Object doInBackground(Object... objs) {
        // The first execute argument is the URL to fetch.
        return downloadFile((String[]) objs);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object[] objs) {
        updateProgress((String[]) objs);
    }
}
