/*
 * Close button of the non-cancelable file-not-found dialog; cancelling the dialog is all it does.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

class FileNotFoundCloseListener implements DialogInterface.OnClickListener {
	final AudioPlayer player;

	FileNotFoundCloseListener(AudioPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
