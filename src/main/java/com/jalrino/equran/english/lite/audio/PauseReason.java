package com.jalrino.equran.english.lite.audio;

/**
 * Keeps a pause the user chose apart from one forced by focus loss.
 */
enum PauseReason {
	
	// playback paused due to user request
	UserRequest,
	
	// playback paused due to loss of audio focus
	FocusLoss
}
