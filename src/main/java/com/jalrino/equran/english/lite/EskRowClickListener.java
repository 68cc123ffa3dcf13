/*
 * Forwards a click on the esk row to eskCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EskRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EskRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.eskCheckBox.performClick();

		}

	}
