/*
 * Click handler that finishes the TranslationActivity it was built with, which closes that screen.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

	class CloseClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		CloseClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

	    	activity.finish();
			
		}

	}
