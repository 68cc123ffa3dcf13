/*
 * Opens an options dialog when an ayah row is long-pressed, offering bookmark, play and share
 * actions. The adapter, row position and view holder given at construction are passed on to
 * BookmarkToggleListener, PlayClickListener and ShareClickListener. Each of them reads the sura
 * number from adapter.fragment and gets the ayah number by parsing adapter.items at that position.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class AyahLongClickListener implements android.view.View.OnLongClickListener {
 
	/**
	 * Package-visible so the three action listeners can reach the fragment and the item list
	 * through it.
	 */
	final SuraAyahAdapter adapter;
    private final int position;
    private final AyahViewHolder holder;
 
    AyahLongClickListener(SuraAyahAdapter a, int p, AyahViewHolder h)
    {
    	adapter = a;
        position = p;
        holder = h;
    }
 
	@Override
	public boolean onLongClick(View v) 
    {
		v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		
		//custom dialog
		final Dialog dialog = new Dialog(adapter.fragment.getActivity());
		dialog.setContentView(R.layout.dialog_ayah_action);
		dialog.setTitle("Ayah options");
		dialog.setCancelable(true);
		
		ImageView imgBookmark = (ImageView) dialog.findViewById(R.id.imgBookmark);
		// The item at position is the ayah number as text, for example "5" at position 5 after the
		// single header at position 0. The state read here sets the icon and also decides whether
		// the toggle removes or adds.
		final boolean isBookmarked = AppSettings.isBookmarked(adapter.fragment.getActivity(), adapter.fragment.suraNumber, Integer.valueOf((String) adapter.items.get(position)));
		if(isBookmarked)
		{
			imgBookmark.setBackgroundResource(R.drawable.ic_bookmark_remove);
		}
		else
		{
			imgBookmark.setBackgroundResource(R.drawable.ic_bookmark_add);
		}
		
		LinearLayout BookmarkLayout = (LinearLayout) dialog.findViewById(R.id.LL_Bookmark);
		// isBookmarked is captured once here, so the toggle acts on the state from when the dialog
		// opened.
		BookmarkLayout.setOnClickListener(new BookmarkToggleListener(this, isBookmarked, position, holder, dialog));
		LinearLayout PlayLayout = (LinearLayout) dialog.findViewById(R.id.LL_Play);
		PlayLayout.setOnClickListener(new PlayClickListener(this, holder, position, dialog));
		LinearLayout ShareLayout = (LinearLayout) dialog.findViewById(R.id.LL_Share);
		ShareLayout.setOnClickListener(new ShareClickListener(this, position, dialog));
		
		dialog.show();
		// Consumed, so the row's click handler does not also run when the finger lifts.
		return true;
    }
 
}
