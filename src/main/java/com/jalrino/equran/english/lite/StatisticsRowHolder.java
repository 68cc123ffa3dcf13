/*
 * Caches one statistics row's text views; StatisticsAdapter fills only index for separator rows.
 */
package com.jalrino.equran.english.lite;

import android.widget.TextView;

public class StatisticsRowHolder {
	
	public TextView index;
	public TextView letter;
	public TextView total;
	public TextView percentage;
	public TextView rank;
	public TextView suraStats;
	
}
