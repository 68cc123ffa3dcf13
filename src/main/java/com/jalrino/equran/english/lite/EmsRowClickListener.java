/*
 * Forwards a click on the ems row to emsCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EmsRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EmsRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.emsCheckBox.performClick();

		}

	}
