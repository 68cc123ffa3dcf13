/*
 * Click listener that ends FavoritesActivity by calling finish, closing the favorites screen.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class FavoritesCloseListener implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesCloseListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
