/*
 * Forwards clicks on the attached view to MainListActivity.handleActionButton, which decides
 * everything the action button does.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class MainListActionListener implements View.OnClickListener {
	final MainListActivity mainListActivity;

	MainListActionListener(final MainListActivity mainListActivity) {
		this.mainListActivity = mainListActivity;
	}

	@Override
	public void onClick(View view) {
		mainListActivity.handleActionButton();
	}
}
