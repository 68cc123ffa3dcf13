/*
 * On a click of the attached view, asks for confirmation before removing the bookmark of the
 * stored surah and ayah. Yes hands off to the confirm listener, and No only closes the dialog.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.view.View;

class BookmarkRemoveClickListener implements View.OnClickListener {
	final FavoritesAdapter owner;
	private final int surah;
	private final int ayah;

	BookmarkRemoveClickListener(final FavoritesAdapter owner, final int surah,
			final int ayah) {
		this.owner = owner;
		this.surah = surah;
		this.ayah = ayah;
	}

	@Override
	public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);
		// The dialog is not cancelable, so neither back nor an outside touch dismisses it, and the
		// user must pick one of the two buttons.
		builder.setMessage("Remove Bookmark?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new BookmarkRemoveConfirmListener(
									this, surah, ayah))
				.setNegativeButton("No", new BookmarkRemoveCancelListener(this));
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
