/*
 * Feeds the start-ayah spinner for the surah in activity.suraNumber, reading each row's text from
 * ArabicText rather than from the passed ayahList, which only sets how many rows exist.
 */
package com.jalrino.equran.english.lite.audio;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.ArabicShaper;
import com.jalrino.equran.english.lite.ArabicText;
import com.jalrino.equran.english.lite.R;

/**
 * Same rows as EndAyahSpinnerAdapter, but the collapsed view records the start of the repeat range
 * instead of the end.
 */
public class StartAyahSpinnerAdapter extends ArrayAdapter {
    final MainAudioActivity activity;
    LayoutInflater inflater;

    public StartAyahSpinnerAdapter(MainAudioActivity activity, Context context, int resource, String[] ayahList) {
        super(context, resource, ayahList);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public View createRowView(int position, View convertView, ViewGroup parent) {
        // A recycled row is used when the spinner offers one; each field is rewritten below, so no
        // old ayah lingers.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
        }
        TextView verse = (TextView) convertView.findViewById(R.id.txtUrduName);
        // Left alignment needs alignLeft on and forceRightAlign off; any other mix aligns right.
        if (AppPreferenceActivity.alignLeft && !AppPreferenceActivity.forceRightAlign) {
            verse.setGravity(Gravity.LEFT);
        } else {
            verse.setGravity(Gravity.RIGHT);
        }
        verse.setTypeface(activity.ayahTypeface);
        // position is zero-based, so position 4 shows ayah 5, and the index label below matches.
        String ayahText = ArabicText.getAyahText(activity.suraNumber, position + 1);
        verse.setText(activity.rightToLeftText ? ArabicShaper.shapeText(ayahText) : ayahText);
        ((TextView) convertView.findViewById(R.id.txtIndex)).setText(String.valueOf(position + 1));
        return convertView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows only display; they leave the stored range alone.
        return createRowView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // setting the selected ayah immediately calls syncRepeatGroup()
        activity.ayahRangeStart = position;
        activity.syncRepeatGroup();
        return createRowView(position, convertView, parent);
    }
}
