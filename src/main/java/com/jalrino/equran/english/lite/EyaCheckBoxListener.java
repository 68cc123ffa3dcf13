/*
 * Handles clicks on the eya check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EyaCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EyaCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.eyaCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
