/*
 * Handles the No button of the remove-bookmark dialog by cancelling the dialog, leaving the stored
 * bookmark untouched.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

class BookmarkRemoveCancelListener implements DialogInterface.OnClickListener {
	final BookmarkRemoveClickListener parentListener;

	BookmarkRemoveCancelListener(final BookmarkRemoveClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}
}
