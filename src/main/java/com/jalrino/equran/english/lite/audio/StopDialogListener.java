/*
 * Stop button of the post-call dialog: lets the activity handle the stop, clears resumeFlag so no
 * further resume prompt appears, and closes the dialog.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

class StopDialogListener implements DialogInterface.OnClickListener {

	final PhoneCallListener owner;

	StopDialogListener(PhoneCallListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		owner.activity.handleStop();
		owner.activity.resumeFlag = false;
		dialog.cancel();
	}
}
