package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class RetryDownloadListener implements DialogInterface.OnClickListener {

	final MainAudioActivity activity;

	RetryDownloadListener(MainAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// The pending flag is set first; tryDownloadSura clears it once the download has started,
		// so with no network it stays set for the next resume.
		AppSettings.setPendingDownload(activity, true);
		activity.tryDownloadSura();
		dialog.cancel();
	}
}
