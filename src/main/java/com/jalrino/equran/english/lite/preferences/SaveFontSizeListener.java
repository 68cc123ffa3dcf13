/*
 * Dialog button handler that persists AppSettings.fontSize and pushes it into MainAudioActivity's
 * static text view, size field and list adapter.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.Context;
import android.content.DialogInterface;

import com.jalrino.equran.english.lite.audio.MainAudioActivity;

class SaveFontSizeListener implements DialogInterface.OnClickListener {
    private final Context context;

    SaveFontSizeListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppSettings.saveFontSize(context, AppSettings.fontSize);
        // MainAudioActivity.ayahTextView and ayahListAdapter must be set; if either is null, a
        // NullPointerException is thrown after the size has already been saved.
        MainAudioActivity.ayahTextView.setTextSize(AppSettings.fontSize);
        MainAudioActivity.fontSize = AppSettings.fontSize;
        // notifyDataSetChanged makes the list rebind its rows so they can pick up the new size.
        MainAudioActivity.ayahListAdapter.notifyDataSetChanged();
    }
}
