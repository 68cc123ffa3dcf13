/*
 * View click handler that hands the Context given at construction to AppSettings.openOtherApps;
 * the clicked view is not used.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class MoreAppsClickListener implements View.OnClickListener {

	private final Context context;

	MoreAppsClickListener(Context context) {
		this.context = context;
	}

	public void onClick(View actionView) {
		AppSettings.openOtherApps(context);
	}
}
