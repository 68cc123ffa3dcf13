/*
 * Receives audio focus changes; canDuck tells whether the loss still allows lowered-volume
 * playback.
 */
package com.jalrino.equran.english.lite.audio;

public interface FocusCallback {

	public void onFocusLost(boolean canDuck);

	public void onFocusGained();
}
