/*
 * View click handler that opens the app_JesusinQuran link, selecting the blackberryLink resource
 * when AppPreferenceActivity.isBlackBerry is true and the androidLink resource otherwise.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.R;

class OpenJesusInQuranLinkListener implements View.OnClickListener {

    private final Context context;

    OpenJesusInQuranLinkListener(Context context) {
        this.context = context;
    }

    public void onClick(View v) {
        if(AppPreferenceActivity.isBlackBerry)
        {
            AppSettings.storeUrl = context.getString(R.string.app_JesusinQuran_blackberryLink);
        }
        else
        {
            AppSettings.storeUrl = context.getString(R.string.app_JesusinQuran_androidLink);
        }
        // The URL is read back from the shared AppSettings.storeUrl just set above and handed to
        // ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.storeUrl));
        context.startActivity(intent);
    }
}
