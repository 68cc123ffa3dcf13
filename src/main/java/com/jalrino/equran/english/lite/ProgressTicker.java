package com.jalrino.equran.english.lite;

/**
 * Runnable that AudioPlayer posts every 100 ms to rerun trackProgress.
 */
class ProgressTicker implements Runnable {
	final AudioPlayer player;

	ProgressTicker(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		this.player.trackProgress();
	}

}
