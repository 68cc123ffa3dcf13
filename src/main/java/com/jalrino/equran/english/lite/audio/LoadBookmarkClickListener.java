/*
 * Click handler that stops playback, sets the activity's restoreRequested flag, rebuilds the UI
 * and closes the dialog; the flag is set before initUi is called, so it is already true during
 * that call.
 */
package com.jalrino.equran.english.lite.audio;

import android.app.Dialog;
import android.view.View;

class LoadBookmarkClickListener implements View.OnClickListener {

	final MainAudioActivity activity;
	private final Dialog dialog;

	LoadBookmarkClickListener(MainAudioActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.stopPlayback();
		activity.restoreRequested = true;
		activity.initUi();
		dialog.cancel();
	}
}
