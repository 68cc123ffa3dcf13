package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.view.HapticFeedbackConstants;
import android.view.View;

class BookmarkLongClickListener implements View.OnLongClickListener {
	final FavoritesAdapter owner;
	private final int surah;
	private final int ayah;

	BookmarkLongClickListener(final FavoritesAdapter owner, final int surah,
			final int ayah) {
		this.owner = owner;
		this.surah = surah;
		this.ayah = ayah;
	}

	@Override
	public boolean onLongClick(View view) {
		// Haptic feedback confirms the long press. Returning true consumes the long press, so
		// releasing it does not also open the ayah under the dialog.
		view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);
		builder.setMessage("Remove Bookmark?")
				.setCancelable(false)
				.setPositiveButton(
						"Yes",
						new BookmarkLongConfirmListener(
								this, surah, ayah))
				.setNegativeButton("No", new BookmarkLongCancelListener(this));
		final AlertDialog alert = builder.create();
		alert.show();

		return true;
	}
}
