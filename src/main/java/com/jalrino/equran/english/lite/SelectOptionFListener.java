package com.jalrino.equran.english.lite;

import android.view.View;

	class SelectOptionFListener implements View.OnClickListener {

		final TranslationActivity activity;

		SelectOptionFListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			// Reverts emdCheckBox through the activity, then refreshes the no-translation radio
			// afterwards.
			activity.revertCheckBox(activity.emdCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
