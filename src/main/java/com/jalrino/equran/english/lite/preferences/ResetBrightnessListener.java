/*
 * Dialog button handler that puts the system brightness setting and this window's brightness back
 * to AppSettings.defaultBrightness, then cancels the dialog.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

class ResetBrightnessListener implements DialogInterface.OnClickListener {

    private final ContentResolver resolver;
    private final Window window;

    ResetBrightnessListener(ContentResolver resolver, Window window) {
        this.resolver = resolver;
        this.window = window;
    }

    public void onClick(DialogInterface dialog, int which) {
        // AppSettings.brightness is not touched here, unlike in BrightnessCheckListener.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, AppSettings.defaultBrightness);
        WindowManager.LayoutParams lp = window.getAttributes();
        // This scales the 0–255 setting to the window's 0–1 range, so 255 gives 1.0f.
        lp.screenBrightness = AppSettings.defaultBrightness / 255.0f;
        window.setAttributes(lp);
        dialog.cancel();
    }
}
