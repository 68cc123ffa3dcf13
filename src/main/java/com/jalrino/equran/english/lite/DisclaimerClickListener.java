/*
 * Dialog button handler that starts DisclaimerActivity from the Context given at construction,
 * whichever button was pressed.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class DisclaimerClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	DisclaimerClickListener(Context context) {
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, DisclaimerActivity.class);
		context.startActivity(intent);
	}
}
