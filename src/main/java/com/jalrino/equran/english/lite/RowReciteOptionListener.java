/*
 * Handles the Recite choice from a row's option dialog. It calls the list activity's openSura for
 * the sura the row click saved, then cancels the dialog.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;

class RowReciteOptionListener implements View.OnClickListener
{
    final RowClickListener owner;
    private final Dialog dialog;

    RowReciteOptionListener(RowClickListener rowClickListener, Dialog dialog)
    {
        this.owner = rowClickListener;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
		owner.adapter.activity.openSura();
		dialog.cancel();
    }

}
