package com.jalrino.equran.english.lite;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one sura audio file into audioDirectory as suraId + ".dat" and reports percent
 * progress to the activity's progress dialog.
 */
class AudioDownloadTask extends AsyncTask
{
    final MainListActivity activity;
    /** Cleared when the download throws; the chain then ends with a failure notice. */
    boolean succeeded = true;

    AudioDownloadTask(MainListActivity activity)
    {
        this.activity = activity;
    }

	protected String downloadFile(String... surl)
	{	
		try
		{
		    URL url = new URL(surl[0]);
		    URLConnection conexion = url.openConnection();
		    conexion.connect();
		    // this will be useful so that you can show a tipical 0-100% progress bar
		    int lenghtOfFile = conexion.getContentLength();
		    Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	
		    // downlod the file
		    try (InputStream input = new BufferedInputStream(url.openStream());
		         OutputStream output = new FileOutputStream(AppPreferenceActivity.audioDirectory+activity.suraId+".dat"))
		    {
		        byte data[] = new byte[1024];
	
		        long total = 0;
		        int count;
		        while ((count = input.read(data)) != -1) {
		            total += count;
		            // publishing the progress....
		            publishProgress(new String[] {""+(int)((total*100)/lenghtOfFile)});
		            output.write(data, 0, count);
		        }
	
		        output.flush();
		    }
		}
		catch (Exception e) {
			succeeded = false;
		}
	    return null;
	}

	
	/**
	 * Runs on the UI thread after each file and chains the next sura until 114, or ends the chain
	 * on a failed file. Only the final file refreshes the list and shows the completion toast.
	 */
	protected void onDownloadComplete(String result)
	{
		activity.progressDialog.cancel();
		if(!succeeded)
		{
			Toast.makeText(activity.getBaseContext(), "Download failed!", Toast.LENGTH_SHORT).show();
		}
		else if(activity.currentSura < 114)
		{
			activity.currentSura++;
			activity.startDownload(activity.currentSura);
		}
		else
		{
			activity.listAdapter.notifyDataSetChanged();
			Toast.makeText(activity.getBaseContext(), "Download Complete!", Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void updateProgress(String... progress)
	{
		Log.d("ANDRO_ASYNC",progress[0]);
		activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The first parameter is the URL to fetch.
		return downloadFile((String[]) params);
	}
	
	protected void onPostExecute(Object result) {
		onDownloadComplete((String) result);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected void onProgressUpdate(Object... progress) {
		updateProgress((String[]) progress);
	}
}
