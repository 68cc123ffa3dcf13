/*
 * Forwards a click on the eaa row to eaaCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EaaRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EaaRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.eaaCheckBox.performClick();

		}

	}
