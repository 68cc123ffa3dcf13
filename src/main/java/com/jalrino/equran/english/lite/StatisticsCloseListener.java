/*
 * Click listener that closes the statistics screen by finishing its activity.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class StatisticsCloseListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    StatisticsCloseListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view) {     
	    activity.finish();
    }
}
