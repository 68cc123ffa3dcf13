package com.jalrino.equran.english.lite.audio;

import android.media.AudioManager;
import android.util.Log;

import java.lang.reflect.Method;

/*
 * Helper class to work with the AudioManager for the registration of a
 * remote client. It has no effect if the remote control API is not
 * available.
 */
public class RemoteControlHelper {

	/**
	 * Stays false unless both AudioManager methods are found, which turns registerClient into a
	 * no-op.
	 */
	private static boolean available = false;

	private static Method registerMethod;

	private static Method unregisterMethod;

	static {
		// The lookup failures caught below leave the API marked unavailable instead of failing
		// class loading.
		try {
			@SuppressWarnings("rawtypes")
			Class remoteClientClass = RemoteControlHandle.getRemoteClientClass(RemoteControlHelper.class
					.getClassLoader());

			registerMethod = AudioManager.class.getMethod(
					"registerRemoteControlClient", remoteClientClass);

			unregisterMethod = AudioManager.class.getMethod(
					"unregisterRemoteControlClient", remoteClientClass);

			available = true;
		} catch (ClassNotFoundException cnfe) {
			// API not available
		} catch (NoSuchMethodException nsme) {
			// API not available
		} catch (IllegalArgumentException iae) {
			// API not available
		} catch (SecurityException se) {
			// API not available
		}
	}

	
	public static void registerClient(AudioManager am, RemoteControlHandle remote) {

		if (available) {
			// Invocation errors are logged, not thrown, so callers never see a registration
			// failure.
			try {
				registerMethod.invoke(am, remote.getClient());
			} catch (Exception ite) {	
				Log.e("RemoteControlHelper", ite.getMessage(), ite);
			}
		}
	}
}
