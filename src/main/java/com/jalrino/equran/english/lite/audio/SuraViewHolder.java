/*
 * Caches the five child views of one list row; SuraListAdapter stores it as that row's tag.
 */
package com.jalrino.equran.english.lite.audio;

import android.widget.ImageView;
import android.widget.TextView;

class SuraViewHolder {

	public TextView urduName;
	public TextView urduTranslation;
	public TextView englishName;
	public TextView index;
	public ImageView ayahIndicator;

}
