/*
 * View click handler that starts MainAudioActivity with a Restore extra set to true, then cancels
 * the dialog hosting the button.
 */
package com.jalrino.equran.english.lite.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrino.equran.english.lite.audio.MainAudioActivity;

class OpenAudioRestoreListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    OpenAudioRestoreListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Intent intent = new Intent(context, MainAudioActivity.class);
        intent.putExtra("Restore", true);
        context.startActivity(intent);
        // The dialog is passed in through the constructor because a View click, unlike a
        // DialogInterface handler, carries no dialog reference.
        dialog.cancel();
    }
}
