/*
 * Handles clicks on the emd check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EmdCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EmdCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.emdCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
