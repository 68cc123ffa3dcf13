package com.jalrino.equran.english.lite;

import android.view.View;

	/**
	 * Forwards this click to emdCheckBox, toggling it and firing its click listener.
	 */
	class ProxyClickFListener implements View.OnClickListener {

		final TranslationActivity activity;

		ProxyClickFListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.emdCheckBox.performClick();

		}

	}
