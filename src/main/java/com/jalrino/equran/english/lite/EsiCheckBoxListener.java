/*
 * Handles clicks on the esi check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EsiCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EsiCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.esiCheckBox);
			activity.refreshNoTranslationRadio();

		}

	}
