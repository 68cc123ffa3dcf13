package com.jalrino.equran.english.lite.audio;

import android.os.AsyncTask;

/**
 * Runs the retriever's performWork off the main thread, then notifies the listener when it finishes.
 */
public class BackgroundTask extends AsyncTask{
	
	 MusicRetriever work;
	 TaskListener listener;
	
	 public BackgroundTask(MusicRetriever task, TaskListener taskListener) 
	    {
	        work = task;
	        listener = taskListener;
	    }

	 protected Void runWork(Void... args) {
	        
	        work.performWork();
	        return null;
	    }
	 
	 protected void onWorkFinished(Void v) 
	    {
	        listener.onTaskFinished(); // inform the listener that the work is done
	    }

	@Override
	protected Object doInBackground(Object... params) {
		return runWork();
	}

	@Override
	protected void onPostExecute(Object result) {
		onWorkFinished((Void)result);
	}
	
}
