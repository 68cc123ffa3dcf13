/*
 * Wraps a metadata editor object that is reached only through reflection, and offers chainable put
 * calls and a final apply. The constructor looks up the editor's methods once on its runtime
 * class. Each call then invokes the cached Method when RemoteControlHandle.apiAvailable is set and
 * does nothing otherwise, so callers need no API check of their own. Reflection failures are
 * rethrown as RuntimeException.
 */
package com.jalrino.equran.english.lite.audio;

import android.graphics.Bitmap;

import java.lang.reflect.Method;

public class RemoteMetadataEditor {

	final RemoteControlHandle owner;
	private Object editor;
	private Method putStringMethod;
	private Method putBitmapMethod;
	private Method putLongMethod;
	private Method clearMethod;
	private Method applyMethod;

	RemoteMetadataEditor(RemoteControlHandle owner, Object editor) {

		this.owner = owner;

		// With the API present a null editor would fail at getClass, so it is rejected up front
		// with a clear message.
		if (RemoteControlHandle.apiAvailable && editor == null) {
			throw new IllegalArgumentException(
					"Remote Control API's exist, should not be given a null MetadataEditor");
		}

		if (RemoteControlHandle.apiAvailable) {

			Class<?> editorClass = editor.getClass();
			try {
				putStringMethod = editorClass.getMethod("putString",
						new Class<?>[] { int.class, String.class });

				putBitmapMethod = editorClass.getMethod("putBitmap",
						new Class<?>[] { int.class, Bitmap.class });

				putLongMethod = editorClass.getMethod("putLong",
						new Class<?>[] { int.class, long.class });

				clearMethod = editorClass.getMethod("clear");

				applyMethod = editorClass.getMethod("apply");
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		// Stored even when the API is absent; in that case no Method is ever looked up or invoked.
		this.editor = editor;
	}

	public RemoteMetadataEditor putLong(int key, long value) {
		if (RemoteControlHandle.apiAvailable) {
			try {
				putLongMethod.invoke(this.editor, key, value);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		return this;
	}

	public RemoteMetadataEditor putBitmap(int key, Bitmap bitmap) {

		if (RemoteControlHandle.apiAvailable) {
			try {
				putBitmapMethod.invoke(this.editor, key, bitmap);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		return this;
	}

	public RemoteMetadataEditor putString(int key, String value) {

		if (RemoteControlHandle.apiAvailable) {
			try {
				putStringMethod.invoke(this.editor, key, value);
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		return this;
	}

	public void apply() {
		if (RemoteControlHandle.apiAvailable) {
			try {
				// The no-argument apply is invoked with a null argument array, which reflection
				// treats as zero arguments.
				applyMethod.invoke(this.editor, (Object[]) null);
			} catch (Exception e) {

				throw new RuntimeException(e.getMessage(), e);
			}
		}
	}
}
