/*
 * Handles the Yes button of the remove-bookmark dialog and mirrors the long-press confirm handler
 * step for step. It removes the bookmark of the stored surah and ayah, shows a toast and cancels
 * the dialog. It then sets the bookmarks-changed flag and finishes and restarts the owning
 * activity with its own intent, so the screen is rebuilt.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class BookmarkRemoveConfirmListener implements DialogInterface.OnClickListener {
    final BookmarkRemoveClickListener parentListener;
    private final int surah;
    private final int ayah;

    BookmarkRemoveConfirmListener(final BookmarkRemoveClickListener parentListener, final int surah, final int ayah) {
        this.parentListener = parentListener;
        this.surah = surah;
        this.ayah = ayah;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        
        AppSettings.removeBookmark(parentListener.owner.activity, surah, ayah);
        
        Toast.makeText(parentListener.owner.activity.getBaseContext(),
                "Bookmark Removed", Toast.LENGTH_SHORT).show();
        dialog.cancel();
        
        AppSettings.setBookmarksChanged(parentListener.owner.activity, true);
        Intent intent = parentListener.owner.activity.getIntent();
		parentListener.owner.activity.finish();
		parentListener.owner.activity.startActivity(intent);

    }
}
