/*
 * Pauses the activity's playback while the phone rings and, once the line is idle again, asks
 * whether to resume or stop. resumeFlag links the two callbacks: it is set only when ringing
 * actually paused playback, so an idle state without an earlier pause shows no dialog. Any
 * exception in the handler is swallowed.
 */
package com.jalrino.equran.english.lite.audio;

import android.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {

	final MainAudioActivity activity;

	PhoneCallListener(MainAudioActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		try {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// pause the recitation while the phone rings
				if (activity.isPlaying()) {
					activity.pause();
					activity.resumeFlag = true;
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// after the call, offer to resume or stop
				if (activity.resumeFlag) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// Not cancelable, so the dialog ends only through Resume or Stop, and both of
					// these clear resumeFlag.
					builder.setMessage("Audio recitation is paused!")
							.setCancelable(false).setPositiveButton("Resume",new ResumeDialogListener(this))
							.setNegativeButton("Stop",new StopDialogListener(this));
					AlertDialog dialog = builder.create();
					dialog.show();
				
				}
				break;
			}
		} catch (Exception e) {
		}
	}
}
