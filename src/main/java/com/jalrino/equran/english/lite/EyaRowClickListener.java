/*
 * Forwards a click on the eya row to eyaCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EyaRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EyaRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.eyaCheckBox.performClick();

		}

	}
