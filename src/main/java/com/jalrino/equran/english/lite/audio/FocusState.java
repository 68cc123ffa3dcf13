package com.jalrino.equran.english.lite.audio;

/**
 * Focus levels, from no focus without ducking up to full focus.
 */
enum FocusState {
	
	// We don't have focus and don't need to duck
	NoFocusNoDuck,
	// We don't have focus but can play at a low volume ("ducking")
	NoFocusCanDuck,
	// We have full audio focus
	Focused
}
