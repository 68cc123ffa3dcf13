/*
 * Mirror of the end-ayah listener for the start spinner: if the new zero-based start passes the
 * end, the end is pushed up to match, so start 7 with end 4 becomes 7 and 7, then the range
 * buttons are refreshed.
 */
package com.jalrino.equran.english.lite.audio;

import android.view.View;
import android.widget.AdapterView;

public class StartAyahSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MainAudioActivity activity;

	public StartAyahSelectedListener(MainAudioActivity suraPlayer)
	{
		super();
		this.activity = suraPlayer;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		activity.ayahRangeStart = activity.startAyahSpinner.getSelectedItemPosition();
		if (activity.ayahRangeStart > activity.ayahRangeEnd)
		{
			activity.ayahRangeEnd = activity.ayahRangeStart;
			activity.endAyahSpinner.setSelection(activity.ayahRangeEnd);
		}
		activity.updateRangeButtons();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
