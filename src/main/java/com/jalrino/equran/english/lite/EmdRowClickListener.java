/*
 * Forwards a click on the emd row to emdCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EmdRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EmdRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.emdCheckBox.performClick();

		}

	}
