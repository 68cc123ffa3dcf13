package com.jalrino.equran.english.lite;

import android.view.View;

	/**
	 * Unchecks all eleven translation boxes. setChecked fires no click listeners, so neither the
	 * check box listeners nor the radio refresh run.
	 */
	class ClearAllClickListener implements View.OnClickListener {

		final TranslationActivity activity;

		ClearAllClickListener(TranslationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

			activity.eaaCheckBox.setChecked(false);
			activity.ejaCheckBox.setChecked(false);
			activity.emdCheckBox.setChecked(false);
			activity.emkCheckBox.setChecked(false);
			activity.emmCheckBox.setChecked(false);
			activity.epkCheckBox.setChecked(false);
			activity.esiCheckBox.setChecked(false);

			activity.emsCheckBox.setChecked(false);
			activity.eskCheckBox.setChecked(false);

			activity.eyaCheckBox.setChecked(false);
			activity.tltCheckBox.setChecked(false);

		}

	}
