/*
 * Moves the help screen forward by calling HelpActivity.showNextPage whenever the attached view is
 * clicked.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class HelpNextClickListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpNextClickListener(final HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onClick(View view) {
		helpActivity.showNextPage();
	}
}
