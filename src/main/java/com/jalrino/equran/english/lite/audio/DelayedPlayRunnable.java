/*
 * Fired after the configured gap between segments, it sends a PLAY intent to MusicService to
 * restart playback, but skips that when the activity has isStopped set.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.Intent;

class DelayedPlayRunnable implements Runnable {

	final ProgressUiUpdater owner;

	DelayedPlayRunnable(ProgressUiUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.owner.activity.isStopped) {
			owner.owner.activity.uiHandler.removeCallbacks(null);
		} else {
			owner.owner.activity.startService(new Intent(
					"com.jalrino.equran.english.lite.audio.action.PLAY").setClass(owner.owner.activity, MusicService.class));
			owner.owner.activity.uiHandler.removeCallbacks(null);
		}
	}
}
