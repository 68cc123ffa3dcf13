/*
 * Dialog button handler that cancels the dialog it belongs to and does nothing else.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		dialog.cancel();
	}
}
