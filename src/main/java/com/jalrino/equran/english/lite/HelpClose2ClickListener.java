/*
 * Closes the help screen by calling HelpActivity.closeHelp on click, the same action as the other
 * numbered close handlers.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class HelpClose2ClickListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpClose2ClickListener(final HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onClick(View view) {
		helpActivity.closeHelp();
	}
}
