/*
 * Click handler for a bookmark dialog: it tells the MainAudioActivity it holds to save the
 * bookmark, then cancels the dialog it was given.
 */
package com.jalrino.equran.english.lite.audio;

import android.app.Dialog;
import android.view.View;

class SaveBookmarkClickListener implements View.OnClickListener {

	final MainAudioActivity activity;
	private final Dialog dialog;

	SaveBookmarkClickListener(MainAudioActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The bookmark is saved before the dialog closes.
		activity.saveBookmark();
		dialog.cancel();
	}
}
