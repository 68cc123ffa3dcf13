/*
 * Dialog button handler that opens DisclaimerActivity and expects a result back.
 */
package com.jalrino.equran.english.lite.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalrino.equran.english.lite.DisclaimerActivity;

class OpenDisclaimerListener implements DialogInterface.OnClickListener {

    private final Context context;

    OpenDisclaimerListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The context must be an Activity because it is cast for startActivityForResult; any other
        // context throws ClassCastException. Request code 0 is what onActivityResult will receive.
        Intent intent = new Intent(context, DisclaimerActivity.class);
        ((Activity) context).startActivityForResult(intent, 0);
    }
}
