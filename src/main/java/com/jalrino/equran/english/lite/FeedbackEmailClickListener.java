/*
 * View click handler that passes its stored Context to AppMenuHelper.sendFeedbackEmail; the
 * clicked view is not used.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.view.View;

class FeedbackEmailClickListener implements View.OnClickListener {

	private final Context context;

	FeedbackEmailClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View actionView) {
		AppMenuHelper.sendFeedbackEmail(context);
	}
}
