/*
 * Handles No on the re-download prompt by cancelling the dialog; nothing else happens.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

class RedownloadCancelListener implements DialogInterface.OnClickListener
{
    final RedownloadLongClickListener owner;

    RedownloadCancelListener(RedownloadLongClickListener redownloadLongClickListener)
    {
        this.owner = redownloadLongClickListener;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

}
