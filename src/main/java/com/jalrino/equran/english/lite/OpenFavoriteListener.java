/*
 * Opens a bookmarked ayah from the favorites list in SuraActivity_Fragment and closes the
 * favorites screen.
 */
package com.jalrino.equran.english.lite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class OpenFavoriteListener implements View.OnClickListener {
    private final int surahNumber;
    private final int ayahNumber;
    final FavoritesAdapter adapter;

    OpenFavoriteListener(FavoritesAdapter favoritesAdapter, int surahNumber, int ayahNumber) {
        this.adapter = favoritesAdapter;
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
    }

    @Override
    public void onClick(View v) {
        // Shows an indeterminate progress dialog that the user cannot cancel, kept on the
        // activity. The surah, edit mode and jump flag are written before startActivity, so they
        // are in place when the next activity starts.
        this.adapter.activity.progressDialog = ProgressDialog.show(this.adapter.activity, "", "Loading. Please wait...", true, false);
        AppSettings.selectSura(this.adapter.activity, this.surahNumber);
        AppSettings.setEditMode(this.adapter.activity, false);
        AppSettings.setJumpToFavoriteAyah(this.adapter.activity, true);
        Intent intent = new Intent(v.getContext(), SuraActivity_Fragment.class);

        // The surah goes through AppSettings.selectSura, and only the ayah travels as an extra.
        intent.putExtra("Fav_Ayah", this.ayahNumber);
        
        this.adapter.activity.startActivity(intent);
        // Finishing removes the favorites screen, so Back does not return to it.
        this.adapter.activity.finish();
    }

}
