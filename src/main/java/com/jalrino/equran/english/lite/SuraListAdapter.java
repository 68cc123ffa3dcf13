/*
 * Backs the sura list. items holds sura numbers as strings, added through addSura, and getView
 * turns each one into a row of one of two types: header or sura row. Each type has its own layout
 * and a SuraRowViewHolder kept in the view's tag for reuse. For sura rows, getView reads the
 * sura's saved bookmarks from the default shared preferences. It then sets the bookmark icon,
 * audio indicator and name display from the activity's state and attaches fresh click listeners
 * that point back to this adapter with the row's position.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import java.util.ArrayList;
import java.util.TreeSet;

class SuraListAdapter extends BaseAdapter
{
    final MainListActivity activity;
	private LayoutInflater inflater;
	/**
	 * Raw list in which every element must be a String holding a sura number, because the row code
	 * and the listeners cast and parse it.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Positions listed here are drawn as header rows.
	 */
	private TreeSet<Integer> headerPositions = new TreeSet<Integer>();
	
    public SuraListAdapter(MainListActivity activity)
    {
        this.activity = activity;

        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getSuraNumber(int index)
    {
    	return (String)items.get(index);
    }
	
    public void addSura(String suraNumber)
	{
    	items.add(suraNumber);
    	// Notifies the list's observers on every call, once for each sura added.
    	this.notifyDataSetChanged();
	}
    
	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int index)
	{
		return getSuraNumber(index);
	}

	public long getItemId(int position)
	{
		// The position doubles as the id, so ids follow the order of items.
		return position;
	}

	public int getItemViewType(int position)
	{
		// Must stay within 0 to getViewTypeCount() - 1 (here 0 or 1) for the list's view recycling
		// to work.
		return (headerPositions.contains(position) ? 1 : 0);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View suraView = null;
		SuraRowViewHolder viewHolder = null;
		int type = getItemViewType(position);
		System.out.println("getView " + position + " " + convertView + " type = " + type);
        // The list only hands back a convertView of the same view type, so a recycled view's tag
        // holds a holder of the matching kind.
        if(convertView == null)
        {
            viewHolder = new SuraRowViewHolder();
        	switch (type)
        	{
	        	case 0:
	        		suraView = inflater.inflate(R.layout.rowlayout_main, null);
		            viewHolder.indexView = (TextView)suraView.findViewById(R.id.txtIndex);
                    viewHolder.urduNameView = (TextView)suraView.findViewById(R.id.txtUrduName);
                    viewHolder.englishNameView = (TextView)suraView.findViewById(R.id.txtEnglishName);
                    viewHolder.favoriteBox = (CheckBox)suraView.findViewById(R.id.cbFavorite);
                    viewHolder.indicatorIcon = (ImageView)suraView.findViewById(R.id.ic_indicator);
                    viewHolder.infoIcon = (ImageView)suraView.findViewById(R.id.ic_info);
                    viewHolder.bookmarkIndexView = (TextView)suraView.findViewById(R.id.txtBookmarkIndex);
                    
                    viewHolder.urduNameView.setTypeface(this.activity.typeface);
		            break;
	        	case 1:
					// Header holders fill only the index, name and favorite fields; the icon and
					// bookmark fields stay null.
					suraView = inflater.inflate(R.layout.rowlayout_head, null);
                    viewHolder.indexView = (TextView)suraView.findViewById(R.id.txtIndex1);
                    viewHolder.urduNameView = (TextView)suraView.findViewById(R.id.txtEngName1);
                    viewHolder.englishNameView = (TextView)suraView.findViewById(R.id.txtEngName1);
                    viewHolder.favoriteBox = (CheckBox)suraView.findViewById(R.id.cbFavorite1);
					break;
				default:
					break;
			}
        	
        	// The holder is kept in the view's tag so a recycled view skips the findViewById
        	// lookups.
        	suraView.setTag(viewHolder);
        }
        else
        {
        	viewHolder = (SuraRowViewHolder)convertView.getTag();

        	suraView = convertView;
        }

        viewHolder.indexView.setText((String)this.items.get(position));

        // Header rows have no bookmark or audio controls
        if(type == 1)
        {
        	// This early return is needed because header holders lack the icon and bookmark views
        	// used below.
        	return suraView;
        }

    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // Bookmarks sit under the key BM plus the sura number, as comma-separated ayah numbers;
        // for example, BM2 holding "5,17" splits into two entries.
        String userBookmark = pref.getString("BM" + (String)this.items.get(position), "");
        String[] tempArray = userBookmark != null ? userBookmark.split(",") : new String[] {};
        
        // 999 marks a sura with more than one bookmark
        int selectedAyah = 0;
        boolean isFavorite = false;
        isFavorite = (userBookmark != "");
        if(isFavorite)
        {
        	// Trace: "5,17" has two entries, so selectedAyah becomes 999; " 7" has one entry and
        	// trims to 7.
        	if(tempArray.length > 1)
        	{
        		selectedAyah = 999;
        	}
        	else
        	{
        		// A single entry must parse as an integer after trimming, or Integer.valueOf
        		// throws.
        		selectedAyah = Integer.valueOf(tempArray[0].trim());
        	}
        }
        
		if(isFavorite)
		{
			// Several bookmarks get the combined icon and no number, since no single ayah stands
			// for them.
			if(selectedAyah == 999)
			{
				viewHolder.favoriteBox.setButtonDrawable(R.drawable.ic_ayah_bm_multi);
				viewHolder.bookmarkIndexView.setText("");
			}
			else
			{
				viewHolder.favoriteBox.setButtonDrawable(R.drawable.ic_ayah);
				viewHolder.bookmarkIndexView.setText(String.valueOf(selectedAyah));
			}
		}
		else
		{
			viewHolder.favoriteBox.setButtonDrawable(R.drawable.btn_read1_disabled);
			viewHolder.bookmarkIndexView.setText("");
		}
		
		if(this.activity.isAudioAvailable(Integer.valueOf((String)this.items.get(position))))
		{
			viewHolder.indicatorIcon.setBackgroundResource(R.drawable.btn_play1s_on);
		}
		else
		{
			viewHolder.indicatorIcon.setBackgroundResource(R.drawable.btn_play1_disabled);
		}

		// View mode 3 hides the name glyph, view mode 2 hides the English name
		if(this.activity.viewMode != 3)
		{
			// Uses the same glyph offset as the seek bar: sura 2 gives 0xef8d + 2 = 0xef8f, shown
			// as one char.
			int code = Integer.valueOf((String)this.items.get(position)) + 0xef8d;
			viewHolder.urduNameView.setText(""+((char) code));
		}
		else
		{
			viewHolder.urduNameView.setVisibility(View.GONE);
		}
		
		if(this.activity.viewMode != 2)
		{
			if(this.activity.viewMode == 3)
			{
				// In mode 3 the English name is the only name shown, so it gets its own text size
				// and height.
				viewHolder.englishNameView.setTextSize(14);
				viewHolder.englishNameView.setHeight(60);
				viewHolder.englishNameView.setGravity(10);
			}
			viewHolder.englishNameView.setText(SuraNames.getSuraName(Integer.valueOf((String)this.items.get(position))));
		}
		else
		{
			viewHolder.englishNameView.setVisibility(View.GONE);
		}
		
		// These names fill the bookmark chooser that opens when selectedAyah is 999.
		String[] values = AppSettings.toBookmarkNames(tempArray);
		// Listeners are created anew on every bind so each carries the current position, even when
		// a view is recycled for another row.
		viewHolder.favoriteBox.setOnClickListener(new BookmarkClickListener(this, selectedAyah, values, position));

                viewHolder.indicatorIcon.setOnClickListener(new RowPlayClickListener(this, position));
                viewHolder.indicatorIcon.setOnLongClickListener(new RedownloadLongClickListener(this, position));

                viewHolder.infoIcon.setOnClickListener(new FavoriteClickListener(this, position));
                
                suraView.setOnClickListener(new RowClickListener(this, position));
            
    	return suraView;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Two types, matching the 0 and 1 that getItemViewType returns.
		return 2;
	}
	
}
