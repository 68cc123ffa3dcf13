/*
 * Forwards a click on the emm row to emmCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EmmRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EmmRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.emmCheckBox.performClick();

		}

	}
