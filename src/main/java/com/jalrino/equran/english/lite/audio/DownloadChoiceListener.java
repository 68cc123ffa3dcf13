/*
 * Acts on the item picked in the download dialog and closes the dialog afterwards; the bulk path
 * only starts once free space and the surah folder check out.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jalrino.equran.english.lite.ReciterCatalog;
import com.jalrino.equran.english.lite.preferences.AppSettings;

// Download choice: item 0 downloads the current surah;
// item 1 checks free space and downloads all surahs sequentially
class DownloadChoiceListener implements DialogInterface.OnClickListener {
    final MainAudioActivity activity;

    DownloadChoiceListener(MainAudioActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.tryDownloadSura();
        } else if (which == 1) {
            // Size of the reciter's whole set, in gigabytes.
            double totalSizeGb = ReciterCatalog.getReciterSize(activity.reciterNumber);
            // Both sides are in gigabytes; when space falls short the user is told and nothing
            // starts.
            if (AudioUtils.getFreeSpaceGb() < totalSizeGb) {
                AppSettings.showNotEnoughSpace(activity, totalSizeGb, activity.reciterNumber);
            } else if (AudioUtils.createSuraDirectory(activity, activity.reciterNumber)) {
                // start the sequential download from surah 1
                activity.downloadSuraNumber = 1;
                activity.downloadAllSuras(activity.downloadSuraNumber);
            } else {
                Toast.makeText(activity.getBaseContext(), "Error creating folder on SD card!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every item index, including ones that match neither branch.
        dialog.cancel();
    }
}
