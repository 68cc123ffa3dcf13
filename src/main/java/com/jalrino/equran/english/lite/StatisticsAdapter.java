/*
 * Feeds letter statistics rows to a ListView. Each item is a string holding a number. getView
 * parses it and looks up a space-separated record through SuraNames.getLetterStatistics, then
 * splits the record into letter, total, percentage and rank. It also adds a per-sura figure from
 * StatisticsActivity.getStatistic for activity.suraNumber. A row is a data row or a separator row,
 * depending on whether its position is in headerPositions. Each inflated row keeps its views in a
 * StatisticsRowHolder tag, so recycled rows skip the lookups.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

class StatisticsAdapter extends BaseAdapter{

	final StatisticsActivity activity;
	
	    //create a list 
	        private ArrayList items  = new ArrayList();
	 
	        //Create an empty sortedSet
	        private TreeSet headerPositions = new TreeSet();
	 
	        private LayoutInflater inflater;
	        
	        public StatisticsAdapter(StatisticsActivity a) 
	        {
	        	activity = a;
	        	// The inflater is fetched once from the activity and reused for every row.
	        	inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     
	        }
	        
	        public String getStatistic(int position)
	        {
	        	return (String) items.get(position);
	        }
	 
	        /**
	         * Each add appends to the end and notifies the list, so an item's position is its
	         * insertion order.
	         */
	        public void addStatistic(final String item)
	        {
	                items.add(item);
	                notifyDataSetChanged();
	        }
	 
	        @Override
	        public int getCount() 
	        {
	                return items.size();
	        }
	 
	        @Override
	        public Object getItem(int position)
	        {
	                return getStatistic(position);
	        }
	 
	        @Override
	        public long getItemId(int position)
	        {
	                return position;
	        }
	 
	        /**
	         * Two view types let the ListView recycle separator rows and data rows separately, so
	         * a convertView always has the layout its type needs.
	         */
	        @Override
	        public int getViewTypeCount()
	        {
	                return 2;
	        }
	 
	        @Override
	        public int getItemViewType(int position)
	        {
	                // Type 1 marks a separator row and type 0 a data row.
	                return headerPositions.contains(position) ? 1
	                                : 0;
	        }
	 
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent)
	        {
	                final int type = getItemViewType(position);
	                System.out.println("getView " + position + " " + convertView + " type = " + type);
	                StatisticsRowHolder h1;
	 
	                // Only a new view is inflated and searched. A recycled view already carries
	                // its holder in the tag, and that holder matches the type because recycling is
	                // per type.
	                if (convertView == null)
	                {
	                	h1 = new StatisticsRowHolder();
	                	
	                	switch (type)
	                	{
	                
	                	case 1:
                        convertView = inflater.inflate(R.layout.item2, null);
                        h1.index = (TextView) convertView.findViewById(R.id.textSeparator);
                        break;
                        
	                	case 0:
	      
	                        convertView = inflater.inflate(R.layout.rowlayout_statistics, null);
	                        
	                        h1.index = (TextView) convertView.findViewById(R.id.txtIndex); 
	                        
	                        h1.letter = (TextView) convertView.findViewById(R.id.txtLetter);
	                        
	                        h1.total = (TextView) convertView.findViewById(R.id.txtTotal);
	                        
	                        h1.percentage = (TextView) convertView.findViewById(R.id.txtPercentage);
	                        
	                        h1.rank = (TextView) convertView.findViewById(R.id.txtRank);
	                        
	                        h1.suraStats = (TextView) convertView.findViewById(R.id.txtSuraStats);
	                        
	                        h1.letter.setTypeface(activity.typeface);
	                        break;

	                	}
	                	convertView.setTag(h1);
	                }
	                else
	                {
	                	h1 = (StatisticsRowHolder) convertView.getTag();
	                }
	                // index is filled for both row types; in a separator row it is the
	                // textSeparator view.
	                h1.index.setText((String) items.get(position));
	                
	                
	                if(type != 1)
	                {
	                	
	                	// The item must parse as an integer, and the record needs at least four
	                	// space-separated fields. For example, "x 10 2.5 3" gives letter x, total
	                	// 10, percentage 2.5 and rank 3.
	                	String data = SuraNames.getLetterStatistics(Integer.valueOf((String)items.get(position)));
	                	String[] array = data.split(" ");
	                	h1.letter.setText(array[0].trim());
	                	h1.total.setText(array[1].trim());
	                	h1.percentage.setText(array[2].trim());
	                	h1.rank.setText(array[3].trim());
	                	h1.suraStats.setText(String.valueOf(StatisticsActivity.getStatistic(Integer.valueOf((String)items.get(position)), activity.suraNumber)));
	                	
	                }
	                return convertView;
	        }
}
