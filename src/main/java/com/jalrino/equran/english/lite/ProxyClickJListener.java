package com.jalrino.equran.english.lite;

import android.view.View;

	/**
	 * Forwards this click to esiCheckBox, toggling it and firing its click listener.
	 */
	class ProxyClickJListener implements View.OnClickListener {

		final TranslationActivity activity;

		ProxyClickJListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.esiCheckBox.performClick();

		}

	}
