/*
 * Treats the clicked item index as the theme. A different theme is saved, made current and applied
 * to the colors, and the list is redrawn; picking the current theme only closes the dialog.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class ThemeChoiceListener implements DialogInterface.OnClickListener {

	final MainAudioActivity activity;

	ThemeChoiceListener(MainAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		if (id != MainAudioActivity.themeIndex) {
			dialog.cancel();
			AppSettings.setThemeIndex(activity, id);
			MainAudioActivity.themeIndex = id;
			activity.applyThemeColors(id);

			MainAudioActivity.ayahListAdapter.notifyDataSetChanged();
		} else {
			dialog.cancel();
		}
	}
}
