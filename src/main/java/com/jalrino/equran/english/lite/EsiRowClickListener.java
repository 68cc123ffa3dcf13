/*
 * Forwards a click on the esi row to esiCheckBox.performClick, so tapping the row toggles the box
 * and runs its listener.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EsiRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		EsiRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.esiCheckBox.performClick();

		}

	}
