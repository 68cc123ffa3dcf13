package com.jalrino.equran.english.lite;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent searches. The settings screen clears them (ClearSearchHistoryListener), with
 * the same authority and mode.
 */
public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.jalrino.equran.english.MySuggestionProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public MySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
