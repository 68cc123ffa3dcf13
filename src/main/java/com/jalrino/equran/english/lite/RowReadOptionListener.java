/*
 * Handles the Read choice from a row's option dialog. It shows a loading dialog on the list
 * activity, opens the sura reading screen and then cancels the option dialog.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class RowReadOptionListener implements View.OnClickListener
{
    final RowClickListener owner;
    private final Dialog dialog;

    RowReadOptionListener(RowClickListener rowClickListener, Dialog dialog)
    {
        this.owner = rowClickListener;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
		owner.adapter.activity.progressDialog = ProgressDialog.show(owner.adapter.activity, "", "Loading. Please wait...", true, false);
		Intent i = new Intent(owner.adapter.activity, SuraActivity_Fragment.class);
		// Passes Fav_Ayah as 0, whereas the seek bar's Read option starts the same screen with no
		// such extra.
		i.putExtra("Fav_Ayah",0);
        owner.adapter.activity.startActivity(i);
        dialog.cancel();
    }

}
