package com.jalrino.equran.english.lite.audio;

/**
 * Playback lifecycle states, from retrieving the file through to pause.
 */
enum PlayerState {
	
	// The file to play is being retrieved
	Retrieving,
	
	// Player is stopped
	Stopped,
	
	// The file to play is being prepared
	Preparing,
	
	// Player is playing the audio
	Playing,
	
	// Player is paused
	Paused
}
