/*
 * Handles a long press on a row's play icon. It gives haptic feedback and saves the row's sura as
 * selected. It then shows a Yes/No prompt asking whether to delete and download again that sura's
 * audio.
 */
package com.jalrino.equran.english.lite;

import android.app.AlertDialog;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class RedownloadLongClickListener implements View.OnLongClickListener
{
    final SuraListAdapter adapter;
    private final int position;

    RedownloadLongClickListener(SuraListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v)
    {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        // The sura is saved as selected before the prompt appears, so it stays stored even if the
        // user answers No.
        AppSettings.selectSura(adapter.activity, Integer.valueOf((String)adapter.items.get(position)));
        String promptMsg = "Do you want to delete the audio file of Sura " + SuraNames.getSuraName(Integer.valueOf((String)adapter.items.get(position))) + " and download it again?";

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("Re-download audio file?");
        // With setCancelable(false), Back cannot close the prompt; only Yes or No does.
        builder.setMessage(promptMsg).setCancelable(false).setPositiveButton("Yes", new RedownloadConfirmListener(this, position)).setNegativeButton("No", new RedownloadCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();

        // Returning false reports the long press as not consumed.
        return false;
    }

}
