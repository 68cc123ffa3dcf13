package com.jalrino.equran.english.lite.audio;

import android.app.PendingIntent;
import android.media.RemoteControlClient;

/**
 * Wraps the platform RemoteControlClient that shows playback on the lock screen; every call does
 * nothing when the API is absent.
 */
public class RemoteControlHandle {

	static boolean apiAvailable = false;

	static {
		try {
			getRemoteClientClass(RemoteControlHandle.class.getClassLoader());
			apiAvailable = true;
		} catch (ClassNotFoundException e) {
			// API not available
		}
	}

	private RemoteControlClient client;

	@SuppressWarnings("rawtypes")
	public static Class getRemoteClientClass(ClassLoader loader) throws ClassNotFoundException {
		return loader.loadClass("android.media.RemoteControlClient");
	}

	public RemoteControlHandle(PendingIntent mediaButtonIntent) {
		if (apiAvailable) {
			client = new RemoteControlClient(mediaButtonIntent);
		}
	}

	public Object getClient() {
		return client;
	}

	public void setPlaybackState(int state) {
		if (apiAvailable) {
			client.setPlaybackState(state);
		}
	}

	/**
	 * Sets the transport controls the lock screen offers, as RemoteControlClient.FLAG_KEY_MEDIA_*
	 * flags.
	 */
	public void setTransportControlFlags(int transportControlFlags) {
		if (apiAvailable) {
			client.setTransportControlFlags(transportControlFlags);
		}
	}

	public RemoteMetadataEditor beginEdit(boolean startEmpty) {
		return new RemoteMetadataEditor(this, apiAvailable ? client.editMetadata(startEmpty) : null);
	}
}
