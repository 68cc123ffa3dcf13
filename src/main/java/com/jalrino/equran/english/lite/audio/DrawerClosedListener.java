package com.jalrino.equran.english.lite.audio;

import android.widget.SlidingDrawer;

/**
 * 
 * When the drawer closes and no Surah is playing, the currently selected Surah is restored on the display.
 * 
 */
public class DrawerClosedListener implements SlidingDrawer.OnDrawerCloseListener
{
	final MainAudioActivity activity;

	public DrawerClosedListener(MainAudioActivity suraPlayer)
	{
		super();
		this.activity = suraPlayer;
	}

	@Override
	public void onDrawerClosed()
	{
		// display selected surah if no surah is playing.
		if (!activity.isPlaying()) activity.showSura(true);
	}
}
