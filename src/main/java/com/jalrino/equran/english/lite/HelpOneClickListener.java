package com.jalrino.equran.english.lite;

import android.view.View;

class HelpOneClickListener implements View.OnClickListener {
	final HelpActivity helpActivity;

	HelpOneClickListener(final HelpActivity HelpActivity) {
		this.helpActivity = HelpActivity;
	}

	@Override
	public void onClick(View view) {
		// Steps back one help page through the owning HelpActivity.
		helpActivity.showPreviousPage();
	}
}
