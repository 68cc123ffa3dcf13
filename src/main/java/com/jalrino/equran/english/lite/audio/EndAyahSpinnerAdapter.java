/*
 * Supplies the end-ayah spinner: each row shows an ayah number and that ayah's text from the surah
 * in activity.suraNumber. Drawing the collapsed view writes its position into
 * activity.ayahRangeEnd and resyncs the repeat controls. The textData array sets the row count,
 * while the displayed text comes from ArabicText.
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

public class EndAyahSpinnerAdapter extends ArrayAdapter {
    final MainAudioActivity activity;
    LayoutInflater inflater;

    public EndAyahSpinnerAdapter(MainAudioActivity activity, Context context, int resource, String[] textData) {
        super(context, resource, textData);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public View createRowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the spinner offers no recycled row; a reused row has every field
            // reset below.
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);
        }
        TextView verse = (TextView) convertView.findViewById(R.id.txtUrduName);
        if (AppPreferenceActivity.alignLeft && !AppPreferenceActivity.forceRightAlign) {
            // Right alignment wins whenever forcing it is set.
            verse.setGravity(Gravity.LEFT);
        } else {
            verse.setGravity(Gravity.RIGHT);
        }
        verse.setTypeface(activity.ayahTypeface);
        // Positions are zero-based and ayahs one-based: position 0 shows ayah 1.
        String ayahText = ArabicText.getAyahText(activity.suraNumber, position + 1);
        // Text is passed through ArabicShaper only when activity.rightToLeftText is set.
        verse.setText(activity.rightToLeftText ? ArabicShaper.shapeText(ayahText) : ayahText);
        ((TextView) convertView.findViewById(R.id.txtIndex)).setText(String.valueOf(position + 1));
        return convertView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // getView draws the collapsed selection, so its position is the chosen end, stored
        // zero-based; this runs on every redraw, not just on a new pick.
        activity.ayahRangeEnd = position;
        activity.syncRepeatGroup();
        return createRowView(position, convertView, parent);
    }
}
