/*
 * Handles the No button of the long-press bookmark removal dialog by cancelling the dialog, so the
 * bookmark stays stored.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

class BookmarkLongCancelListener implements DialogInterface.OnClickListener
{
  final BookmarkLongClickListener parentListener;

  BookmarkLongCancelListener(final BookmarkLongClickListener parentListener)
  {
    this.parentListener = parentListener;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which)
  {
    dialog.cancel();
  }
}
