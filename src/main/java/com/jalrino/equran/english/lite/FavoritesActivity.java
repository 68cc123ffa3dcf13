/*
 * Builds a list of bookmarked ayahs from the default shared preferences and hands it to a
 * FavoritesAdapter. onCreate first sets the typeface and textSize fields. It then wires the back
 * and edit-mode buttons, creates the adapter with the activity itself, and fills it sura by sura
 * from 1 to 114. Only after that is the adapter attached to the list.
 */
package com.jalrino.equran.english.lite;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.jalrino.equran.english.lite.preferences.AppSettings;

/*******************************************************************************
 * The Favorites Activity. Lists every bookmarked ayah under its sura heading
 * 
 ******************************************************************************/
public class FavoritesActivity extends ListActivity {

    Typeface typeface = null;
    /**
     * 25 is the fallback. onCreate replaces it with pKey_AR_FontSize, whose own default is also
     * 25.
     */
    int textSize = 25;

    /**
     * Package-visible; onPause dismisses it only when it is not null.
     */
    ProgressDialog progressDialog = null;
    /**
     * Package-visible so EditModeToggleListener can swap its background.
     */
    ImageButton favoriteButton;

    private ImageButton backButton;
    private FavoritesAdapter favoritesAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);

        // Same glyph font and Arabic size as the reader
        typeface = Typeface.createFromAsset(getAssets(), "fonts/BaqaQE.ttf");
        textSize = AppSettings.getInt(this, "pKey_AR_FontSize", 25);

        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new FavoritesCloseListener(this));

        favoriteButton = (ImageButton) findViewById(R.id.btnEditBookmarks);
        // The icon reflects the stored edit mode when the activity is created.
        // EditModeToggleListener restarts the activity after flipping the mode, so this line sets
        // the icon again.
        favoriteButton.setBackgroundResource(AppSettings.isEditMode(this) ? R.drawable.ic_del_bm_on
                : R.drawable.ic_del_bm_off);
        favoriteButton.setOnClickListener(new EditModeToggleListener(this));

        favoritesAdapter = new FavoritesAdapter(this);

        // Bookmarks are stored per sura under "BM" plus the sura number, as comma-separated ayah
        // numbers; each sura with bookmarks gets a heading, then one "sura|ayah" row per ayah.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        for (int sura = 1; sura <= 114; sura++) {
            String userBookmark = pref.getString("BM" + sura, "");
            // A sura with no stored string, or an empty one, gets neither a heading nor rows.
            if (TextUtils.isEmpty(userBookmark)) {
                continue;
            }
            favoritesAdapter.addHeading("" + sura);
            for (String ayah : AppSettings.toBookmarkNames(userBookmark.split(","))) {
                // Each row joins the sura number and one returned name with a pipe, in the order
                // toBookmarkNames gives them.
                favoritesAdapter.addItem(sura + "|" + ayah);
            }
        }

        // Attached only after every heading and row is in place.
        setListAdapter(favoritesAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
