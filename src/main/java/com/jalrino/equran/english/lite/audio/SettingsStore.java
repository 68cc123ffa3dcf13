package com.jalrino.equran.english.lite.audio;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

/**
 * The service's start-up "retrieving" step: it looks up the device's audio library once, off the
 * main thread. The player itself plays MainAudioActivity.currentAudioPath, so nothing is kept.
 * Any failure, or a missing library, is only logged.
 */
public class SettingsStore {

	final ContentResolver contentResolver;

	public SettingsStore(ContentResolver resolver) {
		contentResolver = resolver;
	}

	public void performWork() {
		try {
			Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				Log.i("SettingsStore", "audio items: " + cursor.getCount());
				cursor.close();
			}
		} catch (Exception e) {
			Log.e("SettingsStore", "query failed: " + e.getMessage());
		}
	}
}
