/*
 * Handles the Read choice in the dialog that opens after the sura seek bar is released. It shows a
 * loading dialog on the list activity, starts the sura reading screen and then closes the choice
 * dialog.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class ReadOptionClickListener implements View.OnClickListener
{
    final SuraSeekBarListener owner;
    private final Dialog dialog;

    ReadOptionClickListener(SuraSeekBarListener suraSeekBarListener, Dialog dialog)
    {
        this.owner = suraSeekBarListener;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
		owner.activity.progressDialog = ProgressDialog.show(owner.activity, "", "Loading. Please wait...", true, false);
		owner.activity.startActivity(new Intent(owner.activity, SuraActivity_Fragment.class));
        dialog.cancel();
    }

}
