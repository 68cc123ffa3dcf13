/*
 * A dialog click handler that cancels rather than dismisses, so a cancel listener set on that
 * dialog also fires, whichever button was pressed.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;

// Cancels the dialog when clicked
class CancelListener implements DialogInterface.OnClickListener {
    final MainAudioActivity activity;

    CancelListener(MainAudioActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
