/*
 * View click handler that starts an ACTION_VIEW intent for the URL in the myURL string resource,
 * using the Context given at construction.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MyUrlClickListener implements View.OnClickListener {

	private final Context context;

	MyUrlClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View actionView) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.myURL))));
	}
}
