/*
 * Keeps the list activity's reciter number in step with the reciter spinner and saves it to the
 * app settings. Spinner positions start at 0 while reciter numbers start at 1, so position 0
 * becomes reciter 1.
 */
package com.jalrino.equran.english.lite;

import android.view.View;
import android.widget.AdapterView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener
{
    final MainListActivity activity;

    public SpinnerItemSelectedListener(MainListActivity activity)
    {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView parent, View view, int pos,
            long id)
    {
        //Refresh the list if reciter is different from last selected
        if(activity.reciterNumber != activity.reciterSpinner.getSelectedItemPosition() + 1)
        {
            // The check runs before reciterNumber is updated below, so picking the same reciter
            // again does not redraw the list.
            activity.listAdapter.notifyDataSetChanged();
        }

        activity.reciterNumber = activity.reciterSpinner.getSelectedItemPosition() + 1;
        AppSettings.setReciter(activity, activity.reciterNumber);
    }

    /**
     * No action when the selection clears, so the last reciter number stays.
     */
    public void onNothingSelected(AdapterView parent) {}

}
