/*
 * Click listener that calls proceed on the DisclaimerActivity it was constructed with.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class DisclaimerCloseListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerCloseListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.proceed();
    }

}
