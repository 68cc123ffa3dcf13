/*
 * Click listener that forwards each click to decline on the DisclaimerActivity passed at
 * construction.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class DisclaimerDeclineListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerDeclineListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.decline();
    }

}
