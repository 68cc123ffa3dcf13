/*
 * Forwards a click on the eja row to ejaCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EjaRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EjaRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.ejaCheckBox.performClick();

		}

	}
