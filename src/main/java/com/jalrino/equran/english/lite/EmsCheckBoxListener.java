/*
 * Handles clicks on the ems check box. It passes the box to revertCheckBox and then calls
 * refreshNoTranslationRadio, so the refresh runs after the revert.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class EmsCheckBoxListener implements View.OnClickListener {

		final TranslationActivity activity;

		EmsCheckBoxListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.revertCheckBox(activity.emsCheckBox);
			activity.refreshNoTranslationRadio();
	
		}

	}
