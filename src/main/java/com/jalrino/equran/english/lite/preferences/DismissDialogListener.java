/*
 * Dialog button handler that cancels the dialog no matter which button fired.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
