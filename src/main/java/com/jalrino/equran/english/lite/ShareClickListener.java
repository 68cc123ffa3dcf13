/*
 * Shares the long-pressed ayah through the static SuraPageFragment.translationLoader, then closes
 * the options dialog. The loader is given the activity, the sura number and the ayah number parsed
 * from the item at position.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final AyahLongClickListener parent;
	private final int position;
	private final Dialog dialog;
	
	ShareClickListener(AyahLongClickListener a, int p, Dialog d)
	{
		parent = a;
		position = p;
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		SuraPageFragment.translationLoader.shareAyah(parent.adapter.fragment.getActivity(), parent.adapter.fragment.suraNumber, Integer.valueOf((String) parent.adapter.items.get(position)), true);
		dialog.cancel();
    }
}
