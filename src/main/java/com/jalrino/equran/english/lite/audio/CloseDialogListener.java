/*
 * Dialog button handler that only cancels its dialog; the click does not use the stored activity.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final MainAudioActivity activity;

	CloseDialogListener(MainAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
