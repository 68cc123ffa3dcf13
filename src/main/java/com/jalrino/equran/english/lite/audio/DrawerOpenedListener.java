package com.jalrino.equran.english.lite.audio;

import android.widget.SlidingDrawer;

/**
 * 
 * When the drawer opens and no Surah is playing, the display is switched to indicate that we're in Selection mode.
 * 
 */
public class DrawerOpenedListener implements SlidingDrawer.OnDrawerOpenListener
{
	final MainAudioActivity activity;

	public DrawerOpenedListener(MainAudioActivity suraPlayer)
	{
		super();
		this.activity = suraPlayer;
	}

	@Override
	public void onDrawerOpened()
	{
		// While a sura plays, the display stays unchanged.
		if (!activity.isPlaying()) activity.showSura(false);
	}
}
