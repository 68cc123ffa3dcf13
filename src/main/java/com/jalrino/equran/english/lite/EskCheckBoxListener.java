/*
 * Handles clicks on the esk check box by calling only refreshNoTranslationRadio; unlike the other
 * boxes' listeners, it does not call revertCheckBox.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EskCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EskCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.refreshNoTranslationRadio();
		}

	}
