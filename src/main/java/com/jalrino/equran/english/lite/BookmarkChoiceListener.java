/*
 * Handles a pick from the bookmark chooser of one sura. It shows a loading dialog on the list
 * activity, then opens the sura at the chosen ayah. The sura number comes from the adapter item at
 * the stored position, and the ayah comes from the picked entry of names.
 */
package com.jalrino.equran.english.lite;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class BookmarkChoiceListener implements DialogInterface.OnClickListener
{

    final BookmarkClickListener parent;
    private final View anchor;
    private final int position;
    private final String[] names;

    BookmarkChoiceListener(BookmarkClickListener parent, View anchor, int position, String[] names)
    {
        this.parent = parent;
        this.anchor = anchor;
        this.position = position;
        this.names = names;
    }
	public void onClick(DialogInterface dialog, int which)
	{
    	this.parent.adapter.activity.progressDialog = ProgressDialog.show(this.parent.adapter.activity, "", 
                "Loading. Please wait...", true, false);

		// names[which] must parse as an integer, or Integer.valueOf throws before the sura opens.
		AppSettings.openSuraAtAyah(anchor.getContext(), Integer.valueOf((String)this.parent.adapter.items.get(this.position)), Integer.valueOf(names[which]));
	}

}
