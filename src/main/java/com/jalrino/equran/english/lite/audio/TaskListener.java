package com.jalrino.equran.english.lite.audio;

/**
 * Notified after the background work has finished, on the main thread.
 */
public interface TaskListener 
{
    public void onTaskFinished(); // tells the main thread that the background work is complete
}
