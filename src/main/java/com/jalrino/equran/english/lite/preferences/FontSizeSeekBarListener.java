/*
 * Updates the shared font size and a preview TextView live as the seek bar moves; touch start and
 * stop do nothing.
 */
package com.jalrino.equran.english.lite.preferences;

import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final TextView textView;

    FontSizeSeekBarListener(TextView textView) {
        this.textView = textView;
    }

    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 0 maps to size 18, so progress 7 gives 25. This handler does not persist the
        // value; SaveFontSizeListener does that through AppSettings.saveFontSize.
        AppSettings.fontSize =  progress + 18;
        textView.setTextSize(progress + 18);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
