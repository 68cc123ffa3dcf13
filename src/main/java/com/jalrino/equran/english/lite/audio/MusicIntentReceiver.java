/*
 * Turns system audio broadcasts into commands for MusicService: an audio-becoming-noisy broadcast
 * shows a toast and sends PAUSE, and a media button press is mapped by key code to one of the
 * service's action strings, each delivered through startService with the service class set
 * explicitly.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

public class MusicIntentReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context ctx, Intent intent)
	{

		if (intent.getAction().equals(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY))
		{
			Toast.makeText(ctx, "Headphones disconnected.", Toast.LENGTH_SHORT).show();

			// send an intent to our MusicService telling it to pause the audio
			ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.PAUSE").setClass(ctx, MusicService.class));
		}
		else if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
		{
			// The key event is read from the extras bundle and cast, so the EXTRA_KEY_EVENT value
			// must be a KeyEvent.
			KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
			// A button press arrives as a down and an up event; acting only on the down keeps one
			// press from sending two commands.
			if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return;

			switch (keyEvent.getKeyCode())
			{
			// The headset hook and play/pause keys share one toggle command; key codes with no
			// case here are ignored.
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.TOGGLE_PLAYBACK").setClass(ctx, MusicService.class));
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.PLAY").setClass(ctx, MusicService.class));
				break;
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.PAUSE").setClass(ctx, MusicService.class));
				break;
			case KeyEvent.KEYCODE_MEDIA_STOP:
				ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.STOP").setClass(ctx, MusicService.class));
				break;
			case KeyEvent.KEYCODE_MEDIA_NEXT:
				ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.SKIP").setClass(ctx, MusicService.class));
				break;
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
				ctx.startService(new Intent("com.jalrino.equran.english.lite.audio.action.REWIND").setClass(ctx, MusicService.class));
				break;
			}
		}
	}
}
