/*
 * Forwards a click on its row to noTranslationRadio.performClick, so the radio's own click
 * handling runs as if the radio were tapped.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class NoTranslationRowClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		NoTranslationRowClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.noTranslationRadio.performClick();

		}

	}
