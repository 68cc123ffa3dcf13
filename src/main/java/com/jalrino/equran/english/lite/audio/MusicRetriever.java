package com.jalrino.equran.english.lite.audio;

import android.content.ContentResolver;

/**
 * The service's start-up "retrieving" step, run off the main thread by BackgroundTask. The player
 * plays MainAudioActivity.currentAudioPath, so there is nothing to look up first: the step only
 * lets the service leave its Retrieving state when the task finishes.
 */
public class MusicRetriever {

	final ContentResolver contentResolver;

	public MusicRetriever(ContentResolver resolver) {
		contentResolver = resolver;
	}

	public void performWork() {
	}
}
