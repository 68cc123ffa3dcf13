package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class ResetSettingsListener implements DialogInterface.OnClickListener {

	final MainAudioActivity activity;

	ResetSettingsListener(MainAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// The reset comes first so that tryDownloadSura sees the reset preferences.
		AppSettings.setPendingDownload(activity, true);
		activity.tryDownloadSura();
		dialog.cancel();
	}
}
