/*
 * Toggles the favorites edit mode and restarts FavoritesActivity so its list rows pick up the new
 * setting.
 */
package com.jalrino.equran.english.lite;

import android.content.Intent;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class EditModeToggleListener implements View.OnClickListener {
    final FavoritesActivity activity;

    EditModeToggleListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is finished and relaunched with its own intent because FavoritesAdapter
        // sets the remove container's visibility only when it inflates a row. The button
        // background shows the mode being switched to.
        if (AppSettings.isEditMode(activity)) {
            activity.favoriteButton.setBackgroundResource(R.drawable.ic_del_bm_off);
            AppSettings.setEditMode(activity, false);
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        } else {
            activity.favoriteButton.setBackgroundResource(R.drawable.ic_del_bm_on);
            AppSettings.setEditMode(activity, true);
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        }
    }

}
