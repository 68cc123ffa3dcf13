/*
 * View click handler that reopens the favourite ayah. It sets the jump flag in AppSettings, starts
 * SuraActivity_Fragment with the stored favourite and a Restore extra, then cancels its dialog.
 */
package com.jalrino.equran.english.lite.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrino.equran.english.lite.SuraActivity_Fragment;

class RestoreFavAyahListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    RestoreFavAyahListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The jump flag is written before the activity is launched, so it is already set when the
        // new screen starts.
        AppSettings.setJumpToFavoriteAyah(context, true);
        Intent intent = new Intent(context, SuraActivity_Fragment.class);
        intent.putExtra("Fav_Ayah", AppSettings.getFavoriteAyah(context));
        intent.putExtra("Restore", true);
        context.startActivity(intent);
        dialog.cancel();
    }
}
