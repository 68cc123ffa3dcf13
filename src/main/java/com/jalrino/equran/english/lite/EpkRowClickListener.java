/*
 * Forwards a click on the epk row to epkCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EpkRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EpkRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.epkCheckBox.performClick();

		}

	}
