/*
 * Handles the Yes button of the long-press removal dialog. It deletes the bookmark for the surah
 * and ayah captured when the dialog was built and confirms with a short toast. It then sets the
 * bookmarks-changed flag and restarts the owning activity.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class BookmarkLongConfirmListener implements DialogInterface.OnClickListener
{
  final BookmarkLongClickListener parentListener;
  private final int surah;
  private final int ayah;

  BookmarkLongConfirmListener(final BookmarkLongClickListener parentListener, final int surah, final int ayah)
  {
    this.parentListener = parentListener;
    this.surah = surah;
    this.ayah = ayah;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    AppSettings.removeBookmark(parentListener.owner.activity, surah, ayah);
    
    Toast.makeText(parentListener.owner.activity.getBaseContext(),
                "Bookmark Removed", Toast.LENGTH_SHORT).show();
    dialog.cancel();

    AppSettings.setBookmarksChanged(parentListener.owner.activity, true);
    // Calling finish and then startActivity with the activity's own intent recreates the screen,
    // so its list is rebuilt after the removal.
    Intent intent = parentListener.owner.activity.getIntent();
  	parentListener.owner.activity.finish();
  	parentListener.owner.activity.startActivity(intent);
  }
}
