package com.jalrino.equran.english.lite;

import android.view.View;

class HelpFiveClickListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpFiveClickListener(final HelpActivity HelpActivity) {
		this.helpActivity = HelpActivity;
	}

	@Override
	public void onClick(View view) {
		// Closes help. Several help listeners share this same behavior.
		helpActivity.closeHelp();
	}
}
