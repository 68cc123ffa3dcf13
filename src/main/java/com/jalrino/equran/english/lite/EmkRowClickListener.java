/*
 * Forwards a click on the emk row to emkCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EmkRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EmkRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.emkCheckBox.performClick();

		}

	}
