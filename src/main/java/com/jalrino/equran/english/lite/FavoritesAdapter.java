/*
 * Backs the favorites list with a flat list of strings in which surah headings and bookmarked
 * ayahs are interleaved, with headings marked by position. addHeading and addItem append an entry
 * and refresh the list. getView builds one of two row layouts, parses that row's string, and wires
 * the click, long-click and remove-button listeners on ayah rows. Edit mode, typeface, text size
 * and alignment are read from AppSettings, FavoritesActivity and AppPreferenceActivity when a row
 * is built.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import java.util.ArrayList;
import java.util.TreeSet;

class FavoritesAdapter extends BaseAdapter {

	final FavoritesActivity activity;
	/**
	 * A heading is a surah number such as "2". An ayah entry begins with the surah number and ends
	 * with the ayah number, separated by "|".
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Indices of heading entries; they stay valid because items are only ever appended.
	 */
	private TreeSet headerPositions = new TreeSet();
	private LayoutInflater inflater;

	public FavoritesAdapter(FavoritesActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public String getItemText(int position) {
		return (String) items.get(position);
	}

	public void addItem(final String item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addHeading(final String heading) {
		items.add(heading);
		// The heading's index is size - 1 after the append; for example, the third entry added
		// gets index 2.
		headerPositions.add(items.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two view types, ListView recycles rows per type, so a convertView always matches
		// the layout for its position.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return (headerPositions.contains(position) == true) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		System.out.println("getView " + position + " " + convertView + " type = " + type);
		ListRowHolder holder = null;

		// The holder keeps the looked-up child views in the row's tag, so a recycled row skips
		// findViewById.
		if (convertView == null) {
			holder = new ListRowHolder();
			switch (type) {
				case 0:
					convertView = inflater.inflate(R.layout.rowlayout_fav, null);
					holder.container = (LinearLayout) convertView.findViewById(R.id.LL4);
					// This is set only on inflation, and recycled rows keep whatever visibility they had.
					if (AppSettings.isEditMode(activity))
						holder.container.setVisibility(View.VISIBLE);
					else
						holder.container.setVisibility(View.GONE);
					holder.primaryText = (TextView) convertView.findViewById(R.id.txtIndex);
					holder.secondaryText = (TextView) convertView.findViewById(R.id.txtUrduName);
					holder.tertiaryText = (TextView) convertView.findViewById(R.id.txtEnglishName);
					holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbFavorite);
					holder.actionButton = (Button) convertView.findViewById(R.id.btn_RemoveBM);
					holder.secondaryText.setTypeface(activity.typeface);
					holder.secondaryText.setTextSize(activity.textSize);
					// Left gravity is used only when alignLeft is set and forceRightAlign is not;
					// any other combination right-aligns.
					if ((AppPreferenceActivity.alignLeft) && (!AppPreferenceActivity.forceRightAlign)) 
	                    holder.secondaryText.setGravity(Gravity.LEFT); 
					else holder.secondaryText.setGravity(Gravity.RIGHT);
					break;
                case 1:
                    convertView = inflater.inflate(R.layout.rowlayout_fav_head, null);
                    holder.container = (LinearLayout) convertView.findViewById(R.id.LL4);
                    holder.primaryText = (TextView) convertView.findViewById(R.id.txtIndex);
                    holder.secondaryText = (TextView) convertView.findViewById(R.id.txtUrduName);
                    holder.tertiaryText = (TextView) convertView.findViewById(R.id.txtEnglishName);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbFavorite);
                    holder.actionButton = (Button) convertView.findViewById(R.id.btn_RemoveBM);
                    holder.secondaryText.setTypeface(activity.typeface);
                    break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ListRowHolder) convertView.getTag();
		}

		if (type == 1) {
			// A heading must be an integer surah number, or Integer.valueOf throws
			// NumberFormatException.
			holder.primaryText.setText((String)items.get(position));
            // character in the Private Use Area, rendered by the custom typeface
            int charCode = 61325 + Integer.valueOf((String)items.get(position));
            // For heading "2" the code is 61325 + 2 = 61327, shown as a single character.
            String s = "" + (char)charCode;
            holder.secondaryText.setText(s);
			holder.tertiaryText.setText(SuraNames.getSuraName(Integer.valueOf(
					(String)items.get(position))));
		} else {
			// The surah is the text before the first "|" and the ayah the text after the last one,
			// so "2|255" gives surah 2 and ayah 255. An entry with no "|" makes substring throw.
			int s = Integer.valueOf(((String)items.get(position)).substring(0,
					((String)items.get(position)).indexOf("|")));
			int a = Integer.valueOf(((String)items.get(position)).substring(
					((String)items.get(position)).lastIndexOf("|") + 1,
					((String)items.get(position)).length()));
			holder.primaryText.setText(String.valueOf(a));
			holder.secondaryText.setText(ArabicShaper.shapeText(ArabicText
					.getAyahText(s, a)));
			// Listeners are rebuilt on every bind because a recycled row may last have shown a
			// different ayah.
			convertView.setOnClickListener(new OpenFavoriteListener(this, s, a));
			holder.actionButton
					.setOnClickListener(new BookmarkRemoveClickListener(this, s, a));
			convertView.setOnLongClickListener(new BookmarkLongClickListener(this, s, a));
		}
		return convertView;
	}
}
