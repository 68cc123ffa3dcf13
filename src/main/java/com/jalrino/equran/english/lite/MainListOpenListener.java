/*
 * On click, calls AppSettings.showPrevious with the main list activity as context; all of the
 * behaviour lives in that method.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class MainListOpenListener implements View.OnClickListener {
	final MainListActivity mainListActivity;

	MainListOpenListener(final MainListActivity mainListActivity) {
		this.mainListActivity = mainListActivity;
	}

	@Override
	public void onClick(View view) {
		AppSettings.showPrevious(mainListActivity);
	}
}
