/*
 * Records a brightness seek bar's value in AppSettings.brightness while it moves. The value is
 * applied only when the drag ends, by writing it to the system brightness setting and to this
 * window's attributes.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ContentResolver resolver;
    private final Window window;

    BrightnessSeekBarListener(ContentResolver resolver, Window window) {
        this.resolver = resolver;
        this.window = window;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Values of 20 and below are stored as 20, so progress 5 stores 20 and progress 21 stores
        // 21. The bar's own position is left where the user put it.
        if(progress <= 20){
            AppSettings.brightness = 20;
        } else {
            AppSettings.brightness = progress;
        }
    }
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    /**
     * Applying on release means one settings write per drag rather than one per progress step. The
     * value is divided by 255 for the window, so 20 becomes about 0.078f.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                AppSettings.brightness);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = AppSettings.brightness / 255.0f;
        window.setAttributes(lp);
    }
}
