package com.jalrino.equran.english.lite;

import android.view.View;

class HelpTwoClickListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpTwoClickListener(final HelpActivity HelpActivity) {
		this.helpActivity = HelpActivity;
	}

	@Override
	public void onClick(View view) {
		// Moves forward one help page through the owning HelpActivity.
		helpActivity.showNextPage();
	}
}
