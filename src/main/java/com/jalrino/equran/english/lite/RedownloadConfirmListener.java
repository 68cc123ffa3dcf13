/*
 * Handles Yes on the re-download prompt. In the lite version only sura 1 may go ahead, and any
 * other sura shows the upgrade dialog instead. Otherwise it marks audio as started, flags a
 * pending download, shows a loading dialog and opens the audio player.
 */
package com.jalrino.equran.english.lite;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalrino.equran.english.lite.audio.MainAudioActivity;
import com.jalrino.equran.english.lite.preferences.AppSettings;

class RedownloadConfirmListener implements DialogInterface.OnClickListener
{
    final RedownloadLongClickListener owner;
    private final int position;

    RedownloadConfirmListener(RedownloadLongClickListener redownloadLongClickListener, int position)
    {
        this.owner = redownloadLongClickListener;
        this.position = position;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        // The sura number is read from the adapter item at the stored position, which is the row
        // that was long-pressed.
        if(AppPreferenceActivity.isLiteVersion && Integer.valueOf((String)owner.adapter.items.get(position)) != 1)
        {
                    AppSettings.showUpgradeDialog(owner.adapter.activity);
        }
        else
        {
            AppSettings.setAudioStarted(owner.adapter.activity, true);
            // The player's onResume downloads the sura again when this flag is set.
            AppSettings.setPendingDownload(owner.adapter.activity, true);
            owner.adapter.activity.progressDialog = ProgressDialog.show(owner.adapter.activity, "", "Loading. Please wait...", true, false);
            owner.adapter.activity.startActivity(new Intent(owner.adapter.activity, MainAudioActivity.class));
            dialog.cancel();
        }
    }

}
