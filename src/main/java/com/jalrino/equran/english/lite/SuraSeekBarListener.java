/*
 * Lets the user pick a sura by dragging a seek bar. Each progress change stores progress + 1 as
 * the activity's selectedNumber. It also updates the label and the number and name-glyph views of
 * an indicator that is visible only during the drag. On release it saves that sura as selected,
 * opens the read-or-recite dialog, scrolls the list to the sura's row and hides the indicator.
 */
package com.jalrino.equran.english.lite;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class SuraSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final MainListActivity activity;
    private final SeekBar seekBar;
    private final TextView label;

    SuraSeekBarListener(MainListActivity activity, SeekBar seekbar, TextView label)
    {
        this.activity = activity;
        seekBar = seekbar;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser)
    {
    	// Progress starts at 0, so progress 0 becomes sura 1.
    	activity.selectedNumber = progress + 1;
        label.setText(String.valueOf(activity.selectedNumber));

        // Sura name glyphs start right after this code point in the font
        int offset = 0xef8d;
        // For sura 1 this gives 0xef8d + 1 = 0xef8e.
        int code = offset + activity.selectedNumber;

        activity.numberText.setText(String.valueOf(activity.selectedNumber));
        activity.glyphText.setText(""+((char) code));

    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
        activity.seekIndicator.setVisibility(View.VISIBLE);
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The sura is saved before the dialog opens, so either option finds it already stored.
        AppSettings.selectSura(activity, activity.selectedNumber);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_read_recite);
        dialog.setTitle("Pick an option");
        dialog.setCancelable(true);

        LinearLayout buttonRead = (LinearLayout) dialog.findViewById(R.id.LL_Read);
        buttonRead.setOnClickListener(new ReadOptionClickListener(this, dialog));

        LinearLayout buttonRecite = (LinearLayout) dialog.findViewById(R.id.LL_Recite);
        buttonRecite.setOnClickListener(new ReciteOptionClickListener(this, dialog));

        dialog.show();

        // List positions start at 0, so sura n is scrolled to position n - 1.
        activity.setSelection(activity.selectedNumber - 1);

        activity.seekIndicator.setVisibility(View.GONE);

        // The secondary progress marks the sura number last released on the bar.
        this.seekBar.setSecondaryProgress(activity.selectedNumber);
        label.setText(String.valueOf(activity.selectedNumber));
    }

}
