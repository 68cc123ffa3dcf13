/*
 * Resume button of the post-call dialog: restarts playback through the activity and clears
 * resumeFlag, so a later idle state shows no prompt.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {

	final PhoneCallListener owner;

	ResumeDialogListener(PhoneCallListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		owner.activity.resumePlayback();
		owner.activity.resumeFlag = false;
	}
}
