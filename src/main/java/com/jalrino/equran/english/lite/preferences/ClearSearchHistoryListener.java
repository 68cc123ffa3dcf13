/*
 * Dialog button handler that erases the app's saved recent search queries.
 */
package com.jalrino.equran.english.lite.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;

import com.jalrino.equran.english.lite.MySuggestionProvider;

class ClearSearchHistoryListener implements DialogInterface.OnClickListener {
    private final Context context;

    ClearSearchHistoryListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The authority and mode must match those the suggestion provider was set up with, or a
        // different history store would be addressed.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context,
                MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
        suggestions.clearHistory();
    }
}
