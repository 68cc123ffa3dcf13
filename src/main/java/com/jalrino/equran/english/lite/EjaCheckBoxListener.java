/*
 * Handles clicks on the eja check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EjaCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EjaCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.ejaCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
