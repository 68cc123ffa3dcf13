/*
 * Click listener that calls proceed on the DisclaimerActivity it was constructed with.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class DisclaimerLaterListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerLaterListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.proceed();
    }

}
