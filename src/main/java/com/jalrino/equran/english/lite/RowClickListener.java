/*
 * Handles a tap on a sura row. It saves that row's sura as the selected one, then shows the
 * read-or-recite dialog. The dialog's two options are wired to RowReadOptionListener and
 * RowReciteOptionListener.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class RowClickListener implements View.OnClickListener
{
    final SuraListAdapter adapter;
    private final int position;

    RowClickListener(SuraListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

public void onClick(View v)
{
    //Launch dialog to allow user to choose recite or read
    AppSettings.selectSura(adapter.activity, Integer.valueOf((String)adapter.items.get(position)));
    // A new dialog is built on every tap, and each option listener receives it so it can cancel
    // the dialog after acting.
    Dialog dialog = new Dialog(adapter.activity);
    dialog.setContentView(R.layout.dialog_read_recite);
    dialog.setTitle("Pick an option");
    // Cancelable, so Back closes the dialog without a choice being made.
    dialog.setCancelable(true);

    LinearLayout buttonRead = (LinearLayout) dialog.findViewById(R.id.LL_Read);
    buttonRead.setOnClickListener(new RowReadOptionListener(this, dialog));

    LinearLayout buttonRecite = (LinearLayout) dialog.findViewById(R.id.LL_Recite);
    buttonRecite.setOnClickListener(new RowReciteOptionListener(this, dialog));

    dialog.show();
}
}
