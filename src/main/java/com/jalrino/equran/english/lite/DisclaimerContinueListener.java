/*
 * Click listener that forwards each click to proceed on the DisclaimerActivity passed at
 * construction.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class DisclaimerContinueListener implements View.OnClickListener {
    final DisclaimerActivity activity;

    DisclaimerContinueListener(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.proceed();
    }

}
