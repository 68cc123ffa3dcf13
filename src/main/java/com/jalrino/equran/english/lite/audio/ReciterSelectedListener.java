/*
 * Persists the reciter picked in the spinner: the zero-based position is shifted to a one-based
 * reciter number, so position 0 becomes reciter 1, which is stored on the activity and then saved
 * through AppSettings.setReciter.
 */
package com.jalrino.equran.english.lite.audio;

import android.view.View;
import android.widget.AdapterView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

public class ReciterSelectedListener implements AdapterView.OnItemSelectedListener
{
	final MainAudioActivity activity;

	public ReciterSelectedListener(MainAudioActivity suraPlayer)
	{
		super();
		this.activity = suraPlayer;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// update reciter based on selection
		activity.reciterNumber = activity.reciterSpinner.getSelectedItemPosition() + 1;
		// now save the setting
		AppSettings.setReciter(activity, activity.reciterNumber);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
