/*
 * Click listener that hides the list activity's overlay view; GONE also frees the space the view
 * took in the layout.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class HideViewClickListener implements View.OnClickListener
{
    final MainListActivity activity;

    HideViewClickListener(MainListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.overlayView.setVisibility(View.GONE);
    }

}
