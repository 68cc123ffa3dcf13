/*
 * Handles a tap on a row's play icon. It saves that row's sura as selected, then calls the list
 * activity's openSura, which takes no sura argument.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class RowPlayClickListener implements View.OnClickListener
{
    final SuraListAdapter adapter;
    private final int position;

    RowPlayClickListener(SuraListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v)
    {
		AppSettings.selectSura(adapter.activity, Integer.valueOf((String)adapter.items.get(position)));
		adapter.activity.openSura();
    }
}
