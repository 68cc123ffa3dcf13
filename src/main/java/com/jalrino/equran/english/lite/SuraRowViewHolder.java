/*
 * Holds the child views of one list row so a recycled row can be filled again without looking them
 * up; header rows fill only the index, name and favorite fields.
 */
package com.jalrino.equran.english.lite;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SuraRowViewHolder
{
    public TextView indexView;
    public TextView urduNameView;
    public TextView englishNameView;
    public CheckBox favoriteBox;
    public ImageView indicatorIcon;
    public ImageView infoIcon;
    public TextView bookmarkIndexView;
}
