/*
 * Handles a tap on a row's bookmark icon. For a bookmarkIndex of 999, which the adapter sets for a
 * sura with several bookmarks, it opens a chooser of bookmarkNames and hands the pick to
 * BookmarkChoiceListener. Any other value opens the sura straight at that ayah.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class BookmarkClickListener implements View.OnClickListener
{
    final SuraListAdapter adapter;
    private final int bookmarkIndex;
    private final String[] bookmarkNames;
    private final int position;

    BookmarkClickListener(SuraListAdapter adapter, int bookmarkIndex, String[] bookmarkNames, int position)
    {
        this.adapter = adapter;
        this.bookmarkIndex = bookmarkIndex;
        this.bookmarkNames = bookmarkNames;
        this.position = position;
    }
    public void onClick(View v)
    {

    	// Every other value, including the 0 the adapter sets for a sura with no bookmark, takes
    	// the direct-open branch.
    	if(bookmarkIndex == 999)
    	{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
			builder.setTitle("Select Bookmark");
			{
				// The tapped view goes along so the chooser's listener can take its context when
				// it opens the sura.
				builder.setItems(this.bookmarkNames, new BookmarkChoiceListener(this, v, position, bookmarkNames));
			}
			AlertDialog alert = builder.create();
			alert.show();
		}
    	else
    	{
        	// The loading dialog goes up before openSuraAtAyah and is not closed here.
        	this.adapter.activity.progressDialog = ProgressDialog.show(this.adapter.activity, "", 
                    "Loading. Please wait...", true, false);

        	AppSettings.openSuraAtAyah(v.getContext(), Integer.valueOf((String)this.adapter.items.get(this.position)), bookmarkIndex);
        	
    	}
      }

}
