/*
 * Keeps the chosen ayah range ordered after the end spinner changes: positions are zero-based, and
 * if the new end falls before the start, the start is pulled down to it, so start 5 and end 3
 * become 3 and 3, before the range buttons are refreshed.
 */
package com.jalrino.equran.english.lite.audio;

import android.view.View;
import android.widget.AdapterView;

public class EndAyahSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MainAudioActivity activity;

	public EndAyahSelectedListener(MainAudioActivity suraPlayer)
	{
		super();
		this.activity = suraPlayer;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		activity.ayahRangeEnd = activity.endAyahSpinner.getSelectedItemPosition();
		if (activity.ayahRangeEnd < activity.ayahRangeStart)
		{
			activity.ayahRangeStart = activity.ayahRangeEnd;
			activity.startAyahSpinner.setSelection(activity.ayahRangeStart);
		}
		activity.updateRangeButtons();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
