/*
 * Loops until stopRequested is set, sleeping 100 ms per pass. Each pass reads the player's
 * position and duration into the seek bar and posts a ProgressUiUpdater with the formatted times
 * to the UI thread. When playback has finished the loop sets the flag, but that pass still posts
 * one last update. Any exception while sleeping or reading the player ends the loop.
 */
package com.jalrino.equran.english.lite.audio;

class ProgressUpdateTask implements Runnable {

	final MainAudioActivity activity;

	ProgressUpdateTask(MainAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		while (!activity.stopRequested) {

			if (activity.isPlaybackFinished()) {
				activity.stopRequested = true;
			}
			int currentPosition;
			int duration;

			try {
				Thread.sleep(100);
				currentPosition = activity.getCurrentPosition();
				duration = activity.getDuration();

			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				break;
			}

			final String filetime = activity.formatTime(duration);
			final String playTimeString = activity.formatTime(currentPosition);
			activity.progressSeekBar.setMax(duration);
			activity.progressSeekBar.setProgress(currentPosition);

			activity.progressSeekBar.setSecondaryProgress(activity
					.getBufferPercentage());

			activity.runOnUiThread(new ProgressUiUpdater(this,
					currentPosition, filetime, playTimeString));
		}
	}
}
