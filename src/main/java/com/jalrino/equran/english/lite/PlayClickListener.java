/*
 * Plays the long-pressed ayah, then cancels the options dialog. The shared static
 * SuraPageFragment.audioPlayer is given the row's holder, the sura number and the ayah number
 * parsed from the adapter's items.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;

class PlayClickListener implements View.OnClickListener {

	final AyahLongClickListener parent;
	private final AyahViewHolder holder;
	private final int position;
	private final Dialog dialog;
	
	PlayClickListener(AyahLongClickListener a, AyahViewHolder h, int p, Dialog d)
	{
		parent = a;
		holder = h;
		position = p;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		SuraPageFragment.audioPlayer.startPlayback(holder, parent.adapter.fragment.suraNumber, Integer.valueOf((String)parent.adapter.items.get(position)));
    	dialog.cancel();
    }
}
