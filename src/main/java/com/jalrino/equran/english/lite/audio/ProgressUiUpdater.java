package com.jalrino.equran.english.lite.audio;

import android.content.Intent;

/**
 * Updates the time labels and moves through playbackSchedule each time a segment's end is reached.
 */
class ProgressUiUpdater implements Runnable {

	final ProgressUpdateTask owner;
	private final int position;
	private final String durationText;
	private final String positionText;

	ProgressUiUpdater(ProgressUpdateTask owner, int position,
			String durationText, String positionText) {
		this.owner = owner;
		this.position = position;
		this.durationText = durationText;
		this.positionText = positionText;
	}

	@Override
	public void run() {
		// An update still queued after the last row asked for a stop leaves the schedule alone:
		// the service plays on until the STOP intent reaches it, and playbackIndex is past the end.
		if (owner.activity.isPlaying() && !owner.activity.stopRequested) {

			MainAudioActivity.updatePosition(owner.activity, position);

			// the current segment has ended: move on to the next one
			if (position >= owner.activity.playbackSchedule[owner.activity.playbackIndex][2]) {

				// Column 2 of a schedule row is compared as the segment's end; column 1 of the
				// next row is where playback continues.
				owner.activity.playbackIndex++;

				// Past the last row, playback stops instead of indexing beyond the array.
				if (owner.activity.playbackSchedule.length > owner.activity.playbackIndex) {

					owner.activity.seekTo(owner.activity.playbackSchedule[owner.activity.playbackIndex][1]);

					MainAudioActivity.startSegment(owner.activity, owner.activity.playbackSchedule[owner.activity.playbackIndex][1]);

					// pause between segments and resume after the delay
					if (owner.activity.pauseDelay > 0) {

						owner.activity.startService(new Intent(
								"com.jalrino.equran.english.lite.audio.action.PAUSE").setClass(owner.activity, MusicService.class));
						DelayedPlayRunnable timerTask = new DelayedPlayRunnable(
								this);

						// A play still pending from an earlier pause must not cut this one short.
						owner.activity.uiHandler.removeCallbacksAndMessages(null);
						// pauseDelay is in seconds; a value of 3 sends the play intent 3000 ms
						// later.
						owner.activity.uiHandler.postDelayed(timerTask,
								owner.activity.pauseDelay * 1000);

					}

				} else {
					owner.activity.stopRequested = true;
				}
			}
		}
		owner.activity.durationText.setText(durationText);
		owner.activity.currentTimeText.setText(positionText);
		owner.activity.ayahNumberText.setText(String
				.valueOf(owner.activity.ayahIndex));
		// Checked after the labels update so the final times are shown before stopping.
		if (owner.activity.stopRequested) {
			owner.activity.stopPlayback();
		}
	}
}
