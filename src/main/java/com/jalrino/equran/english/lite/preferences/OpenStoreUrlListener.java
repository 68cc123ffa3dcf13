package com.jalrino.equran.english.lite.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jalrino.equran.english.lite.AppPreferenceActivity;

/**
 * Opens this app's store page. The isBlackBerry flag picks the App World page; otherwise the store
 * page for package com.jalrino.equran.english opens.
 */
class OpenStoreUrlListener implements DialogInterface.OnClickListener {
    private final Context context;

    OpenStoreUrlListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (AppPreferenceActivity.isBlackBerry) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://appworld.blackberry.com/webstore/content/27022878"));
            context.startActivity(intent);
        }
        else {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalrino.equran.english"));
            context.startActivity(intent);
        }
    }
}
