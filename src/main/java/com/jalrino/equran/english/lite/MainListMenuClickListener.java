/*
 * Opens the main list activity's options menu in code when the attached view is clicked, instead
 * of through a key.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class MainListMenuClickListener implements View.OnClickListener {
	final MainListActivity mainListActivity;

	MainListMenuClickListener(final MainListActivity mainListActivity) {
		this.mainListActivity = mainListActivity;
	}

	@Override
	public void onClick(View view) {
		mainListActivity.openOptionsMenu();
	}
}
