/*
 * Handles a tap on a list row. It parses the surah and ayah numbers from the row's entry string,
 * shows a blocking loading dialog and stores the surah as selected. It then flags a jump to the
 * favorite ayah and opens the sura screen with that ayah as an extra.
 */
package com.jalrino.equran.english.lite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class SuraItemClickListener implements AdapterView.OnItemClickListener {
    final MainListActivity mainListActivity;

    SuraItemClickListener(final MainListActivity mainListActivity) {
        this.mainListActivity = mainListActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // entries have the form "surah | ... | ayah"
        String entry = SuraNames.getEntry(position);
        // For example, "2 | ... | 255" gives surah 2 from the text before the first bar and ayah
        // 255 from the text after the last bar. Trim removes the spaces that would otherwise make
        // valueOf throw.
        int surah = Integer
                .valueOf(entry.substring(0, entry.indexOf("|")).trim());

        int ayah = Integer.valueOf(entry.substring(entry.lastIndexOf("|") + 1, entry.length()).trim());

        mainListActivity.loadingDialog = ProgressDialog.show(mainListActivity, "",
                "Loading. Please wait...", true, false);

        AppSettings.selectSura(mainListActivity, surah);
        AppSettings.setJumpToFavoriteAyah(mainListActivity, true);
        Intent intent = new Intent(v.getContext(), SuraActivity_Fragment.class);
        intent.putExtra("Fav_Ayah", ayah);
        mainListActivity.startActivity(intent);
    }
}
