/*
 * Ties a checkbox to a brightness seek bar. Checking the box locks the bar and resets the system
 * brightness setting, this window's brightness and AppSettings.brightness to
 * AppSettings.defaultBrightness. Unchecking it only re-enables the bar for manual adjustment.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

class BrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CheckBox checkBox;
    private final SeekBar seekBar;
    private final ContentResolver resolver;
    private final Window window;

    BrightnessCheckListener(CheckBox checkBox, SeekBar seekBar, ContentResolver resolver, Window window) {
        this.checkBox = checkBox;
        this.seekBar = seekBar;
        this.resolver = resolver;
        this.window = window;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The branch reads the stored checkBox rather than the isChecked argument, so the listener
        // must be attached to that same checkbox.
        if(checkBox.isChecked()){
            seekBar.setEnabled(false);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, AppSettings.defaultBrightness);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The system setting uses a 0–255 scale but window brightness takes a fraction of 1,
            // so a default of 255 becomes 1.0f and 128 becomes about 0.5f.
            lp.screenBrightness = AppSettings.defaultBrightness / 255.0f;
            window.setAttributes(lp);
            AppSettings.brightness = AppSettings.defaultBrightness;
            // The bar is moved to the default so its position matches the brightness just applied.
            seekBar.setProgress(AppSettings.brightness);
        }
        else{
            seekBar.setEnabled(true);
        }
    }
}
