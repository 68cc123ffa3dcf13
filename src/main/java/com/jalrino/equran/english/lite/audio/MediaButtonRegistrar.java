package com.jalrino.equran.english.lite.audio;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Registers the receiver that gets the media button presses (MusicIntentReceiver).
 */
public class MediaButtonRegistrar {

	public static void registerMediaButton(AudioManager audioManager, ComponentName receiver) {
		audioManager.registerMediaButtonEventReceiver(receiver);
	}
}
