/*
 * Handles clicks on the eaa check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EaaCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EaaCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.eaaCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
