/*
 * Handles the bookmark action of the ayah options dialog. It removes or adds the bookmark for the
 * row's sura and ayah, repaints the row's checkbox icon for the current theme, shows a toast and
 * closes the dialog. The bookmarked flag passed in when the dialog was built decides which branch
 * runs; the flag is not read again on click.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class BookmarkToggleListener implements View.OnClickListener{
	
	final AyahLongClickListener parent;
	private final boolean bookmarked;
	private final int position;
	private final AyahViewHolder holder;
	private final Dialog dialog;
	
	BookmarkToggleListener(AyahLongClickListener a, boolean bm, int p, AyahViewHolder h, Dialog d)
	{
		parent = a;
		bookmarked = bm;
		position = p;
		holder = h;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		
		if(bookmarked)
		{
			AppSettings.removeBookmark(parent.adapter.fragment.getActivity(), parent.adapter.fragment.suraNumber, Integer.valueOf((String) parent.adapter.items.get(position)));
			  
			// The unbookmarked icon depends on the theme: indexes 0, 1 and 2 each have their own,
			// and any other index leaves the icon as it was.
			switch (SuraActivity_Fragment.themeIndex) 
	    	{
	    		case 0:
	            	holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_b);
	            	break;
	            	
	    		case 1:
	            	holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_g);
	            	break;
	            	
	    		case 2:
	            	holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_k);
	            	break;
	        }
			Toast.makeText(parent.adapter.fragment.getActivity(), "Bookmark Removed", Toast.LENGTH_SHORT).show();
			dialog.cancel();
		}
		else  
		{
			//limited number of bookmarks
			if(AppPreferenceActivity.limitBookmarks == true)
			{
				int count = AppSettings.getBookmarkCount(parent.adapter.fragment.getActivity());
				// With the limit on, at most three adds go through. A stored count of 2 becomes 3
				// and the bookmark is saved, while a count of 3 goes to onBookmarkLimitReached and
				// nothing is added.
				if(count < 3)
				{
					count = count + 1;
					AppSettings.setBookmarkCount(parent.adapter.fragment.getActivity(), count);
					AppSettings.addBookmark(parent.adapter.fragment.getActivity(), parent.adapter.fragment.suraNumber, Integer.valueOf((String) parent.adapter.items.get(position)));
			    	// Theme 2 has its own bookmarked icon and every other theme uses the common
			    	// one, matching what SuraAyahAdapter draws when the row is bound again.
			    	if(SuraActivity_Fragment.themeIndex == 2)
			    	{
			    		holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm_k);
			    	}
			    	else
			    	{
			    		holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm);
			    	}
			    	Toast.makeText(parent.adapter.fragment.getActivity(), "Bookmark Saved", Toast.LENGTH_SHORT).show();
				}
				else
				{
					AppSettings.onBookmarkLimitReached(parent.adapter.fragment.getActivity());
				}
			}
			else 
			{	
				// Without the limit the count is still increased on each add, but it is not
				// checked.
				int count = AppSettings.getBookmarkCount(parent.adapter.fragment.getActivity());
				count = count + 1;
				AppSettings.setBookmarkCount(parent.adapter.fragment.getActivity(), count);
			
				AppSettings.addBookmark(parent.adapter.fragment.getActivity(), parent.adapter.fragment.suraNumber, Integer.valueOf((String) parent.adapter.items.get(position)));
		    	if(SuraActivity_Fragment.themeIndex == 2)
		    	{
		    		holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm_k);
		    	}
		    	else
		    	{
		    		holder.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm);
		    	}
			
				Toast.makeText(parent.adapter.fragment.getActivity(), "Bookmark Saved", Toast.LENGTH_SHORT).show();
			}
		}
		// The dialog is closed whichever branch ran, including when the limit was reached.
		dialog.cancel();
		
	}

}
