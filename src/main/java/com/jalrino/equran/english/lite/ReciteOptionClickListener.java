/*
 * Handles the Recite choice of the seek bar dialog. It calls the list activity's openSura for the
 * sura saved on release, then closes the dialog.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;

class ReciteOptionClickListener implements View.OnClickListener
{
    final SuraSeekBarListener owner;
    private final Dialog dialog;

    ReciteOptionClickListener(SuraSeekBarListener suraSeekBarListener, Dialog dialog)
    {
        this.owner = suraSeekBarListener;
        this.dialog = dialog;
    }
    public void onClick(View v)
    {
		owner.activity.openSura();
		dialog.cancel();
    }

}
