/*
 * Click listener that calls accept on the DisclaimerActivity it was constructed with.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class DisclaimerAcceptListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerAcceptListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.accept();
    }

}
