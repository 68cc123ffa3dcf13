/*
 * Button listener whose click only cancels its dialog and has no other effect on the list
 * activity.
 */
package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final MainListActivity activity;

    DismissDialogListener(MainListActivity activity)
    {
        this.activity = activity;
    }
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}

}
