/*
 * Maps a seek bar directly onto the music stream volume. Each progress change, whether from the
 * user or from code, sets the volume to the progress value and updates the label.
 */
package com.jalrino.equran.english.lite.audio;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MainAudioActivity activity;
	private final TextView volumeText;

	VolumeSeekListener(MainAudioActivity activity, TextView volumeText) {
		this.activity = activity;
		this.volumeText = volumeText;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Flags 0 means the change shows no system volume panel and plays no sound.
		activity.audioManager.setStreamVolume(
				AudioManager.STREAM_MUSIC, progress,
				0);
		// Reading the volume back instead of echoing progress makes the label show the value the
		// system actually applied.
		volumeText.setText(String.valueOf(activity.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
