/*
 * Forwards a click on the tlt row to tltCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class TltRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		TltRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.tltCheckBox.performClick();

			

		}

	}
