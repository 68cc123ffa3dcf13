/*
 * Handles clicks on the tlt check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class TltCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		TltCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.tltCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
