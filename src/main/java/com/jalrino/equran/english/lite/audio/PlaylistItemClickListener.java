/*
 * Item click handler for a list: any tap, whatever its position or id, only toggles the activity's
 * header visibility.
 */
package com.jalrino.equran.english.lite.audio;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

	final MainAudioActivity activity;

	PlaylistItemClickListener(MainAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.toggleHeaderVisibility();
	}
}
