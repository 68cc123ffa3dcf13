package com.jalrino.equran.english.lite.audio;

import android.view.View;

import com.jalrino.equran.english.lite.ReciterCatalog;

public class RedownloadLongClickListener implements View.OnLongClickListener
{
	final MainAudioActivity activity;

	public RedownloadLongClickListener(MainAudioActivity suraPlayer)
	{
		super();
		this.activity = suraPlayer;
	}

	// A long-press on the play button offers a re-download when the current surah's file already exists.
	@Override
	public boolean onLongClick(View v)
	{
		// Without a downloaded file, a long press does nothing.
		if (AudioUtils.fileExists(ReciterCatalog.getLocalPath(activity, activity.reciterNumber, activity.suraNumber))) activity.confirmRedownload();
		// The long press is not consumed, so the ordinary click handling can still run.
		return false;
	}

}
