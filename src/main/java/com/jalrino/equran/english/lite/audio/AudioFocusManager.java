/*
 * Requests and abandons audio focus for the music stream through the system AudioManager, and
 * relays focus changes to the FocusCallback given to the constructor. Because this object is
 * passed as the listener, the system calls onAudioFocusChange, which turns a gain into
 * onFocusGained and each of the three loss kinds into onFocusLost.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

	FocusCallback listener;
	AudioManager audioManager;

	public AudioFocusManager(Context context, FocusCallback listener) {
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		this.listener = listener;
	}

	public boolean requestFocus() {
		int result = audioManager.requestAudioFocus(this,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
	}

	public boolean abandonFocus() {
		return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
				.abandonAudioFocus(this));
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (null != listener) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				listener.onFocusGained();
				break;

			case AudioManager.AUDIOFOCUS_LOSS:

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// canDuck is true only for the transient can-duck loss; a permanent or plain
				// transient loss passes false.
				listener.onFocusLost(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
				break;
			}
		}
	}
}
