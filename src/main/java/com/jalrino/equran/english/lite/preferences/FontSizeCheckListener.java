/*
 * Ties a checkbox to a font-size seek bar and a preview TextView. When checked, it restores the
 * default size of 25 and locks the bar. When unchecked, it unlocks the bar and reapplies the
 * current AppSettings.fontSize to both the preview and the bar.
 */
package com.jalrino.equran.english.lite.preferences;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CheckBox checkBox;
    private final SeekBar seekBar;
    private final TextView textView;

    FontSizeCheckListener(CheckBox checkBox, SeekBar seekBar, TextView textView) {
        this.checkBox = checkBox;
        this.seekBar = seekBar;
        this.textView = textView;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(checkBox.isChecked()){
            seekBar.setEnabled(false);
            AppSettings.fontSize = 25;
            textView.setTextSize(AppSettings.fontSize);
            // The bar's progress is the size minus 18, the same offset FontSizeSeekBarListener
            // adds back, so size 25 puts the bar at 7.
            seekBar.setProgress(AppSettings.fontSize - 18);
        }
        else{
            seekBar.setEnabled(true);
            textView.setTextSize(AppSettings.fontSize);
            seekBar.setProgress(AppSettings.fontSize - 18);
        }
    }
}
