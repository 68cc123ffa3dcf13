/*
 * Handles the three items of the audio choice dialog on the sura list. Item 0 opens the audio
 * player. Item 1 starts a download chain at sura 1, unless the lite version or the free-space
 * check stops it. Any other item just closes the dialog.
 */
package com.jalrino.equran.english.lite;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalrino.equran.english.lite.audio.AudioUtils;
import com.jalrino.equran.english.lite.audio.MainAudioActivity;
import com.jalrino.equran.english.lite.preferences.AppSettings;

class AudioChoiceDialogListener implements DialogInterface.OnClickListener
{
    final MainListActivity activity;

    AudioChoiceDialogListener(MainListActivity activity)
    {
        this.activity = activity;
    }
	public void onClick(DialogInterface dialog, int which)
	{
		if(which == 0)
		{
			//Listen
			AppSettings.setAudioStarted(activity, true);
			// The loading dialog is stored on the activity and is not closed here.
			activity.progressDialog = ProgressDialog.show(activity, "", "Loading. Please wait...", true, false);
			activity.startActivity(new Intent(activity, MainAudioActivity.class));
			dialog.cancel();
		}
		else if(which == 1)
		{
    		if(AppPreferenceActivity.isLiteVersion)
    		{
    			AppSettings.showUpgradeDialog(activity);
    		}
    		else
    		{
    			// If the free space in GB is below this reciter's size, the user gets a prompt
    			// instead of a download.
    			double reciterSize = ReciterCatalog.getReciterSize(activity.reciterNumber);
    			if(AudioUtils.getFreeSpaceGb() < reciterSize)
    			{
    				AppSettings.showDownloadPrompt(activity, reciterSize, activity.reciterNumber);
    			}
    			else if(AppPreferenceActivity.isDownloadAllowed(activity))
    	    	{
    				activity.refreshSuraList();
    				// currentSura must start at 1 because the download task raises it after each
    				// finished file and ends the chain after 114.
    				activity.currentSura = 1;
    				activity.startDownload(activity.currentSura);
    	    	}
    		}
			// The dialog is cancelled on every item-1 path, including the upgrade and low-space
			// prompts.
			dialog.cancel();
		}
		else
		{
			dialog.cancel();
		}
	}

}
