/*
 * Moves the help screen back by calling HelpActivity.showPreviousPage whenever the attached view
 * is clicked.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class HelpPreviousClickListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpPreviousClickListener(final HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onClick(View view) {
		helpActivity.showPreviousPage();
	}
}
