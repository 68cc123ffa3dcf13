/*
 * View click handler that starts an ACTION_VIEW intent for the URL in the TwitterURL string
 * resource, using the Context given at construction.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TwitterClickListener implements View.OnClickListener {

	private final Context context;

	TwitterClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View actionView) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.TwitterURL))));
	}
}
