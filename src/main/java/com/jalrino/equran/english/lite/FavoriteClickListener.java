/*
 * Handles a tap on a row's info icon. It toggles the favorite state of that row's sura and passes
 * the favorite ayah currently held in the app settings.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class FavoriteClickListener implements View.OnClickListener
{
    final SuraListAdapter adapter;
    private final int position;

    FavoriteClickListener(SuraListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v)
    {
        AppSettings.toggleFavorite(adapter.activity, Integer.valueOf((String)adapter.items.get(position)), AppSettings.getFavoriteAyah(adapter.activity));
    }

}
