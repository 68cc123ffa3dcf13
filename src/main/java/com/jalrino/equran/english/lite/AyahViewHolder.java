/*
 * Plain holder of public view references for one ayah row: a layout, an image, a check box and
 * several text views, with no behaviour of its own.
 */
package com.jalrino.equran.english.lite;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AyahViewHolder {

	public RelativeLayout layout;
	public ImageView imageView;
	public CheckBox checkBox;
	public TextView indexText;
	public TextView suraNumberText;
	public TextView arabicText;
	public TextView rtlTranslationText;
	public TextView translationText;
	public TextView spaceHolder;

}
