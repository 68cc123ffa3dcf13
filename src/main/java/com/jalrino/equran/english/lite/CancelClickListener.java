/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {


	CancelClickListener() {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
