/*
 * Shows help pages in a ViewFlipper with a "page / total" label. The previous and next listeners
 * call showPreviousPage and showNextPage, which stop at the first and last child instead of
 * wrapping, then refresh the label. Five close listeners call closeHelp. onCreate must look up
 * pageFlipper and pageNumberText before any of these methods can run.
 */
package com.jalrino.equran.english.lite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

/*******************************************************************************
 * The Help Activity. Pages of help on the app's screens, one page at a time
 * 
 ******************************************************************************/
public class HelpActivity extends Activity {

    ViewFlipper pageFlipper;
    private TextView pageNumberText;

    /**
     * Steps back one page; the first page stays put.
     */
    void showPreviousPage() {
        // Without this check, ViewFlipper would wrap from the first page to the last.
        if (pageFlipper.getDisplayedChild() > 0) {
            pageFlipper.showPrevious();
        }
        // The label is refreshed even when the page did not move.
        updatePageNumber();
    }

    /**
     * Steps forward one page; the last page stays put.
     */
    void showNextPage() {
        // The last child index is getChildCount() - 1, so with five pages showNext runs only from
        // indices 0 to 3.
        if (pageFlipper.getDisplayedChild() < pageFlipper.getChildCount() - 1) {
            pageFlipper.showNext();
        }
        updatePageNumber();
    }

    void closeHelp() {
        finish();
    }

    private void updatePageNumber() {
        // Shows the 1-based position, so child index 2 of 5 reads "3 / 5".
        pageNumberText.setText((pageFlipper.getDisplayedChild() + 1) + " / " + pageFlipper.getChildCount());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        pageFlipper = (ViewFlipper) findViewById(R.id.helpFlipper);
        pageNumberText = (TextView) findViewById(R.id.txtHelpPage);

        findViewById(R.id.btnHelpPrevious).setOnClickListener(new HelpPreviousClickListener(this));
        findViewById(R.id.btnHelpNext).setOnClickListener(new HelpNextClickListener(this));
        // every page has its own close button
        findViewById(R.id.btnHelpClose1).setOnClickListener(new HelpClose1ClickListener(this));
        findViewById(R.id.btnHelpClose2).setOnClickListener(new HelpClose2ClickListener(this));
        findViewById(R.id.btnHelpClose3).setOnClickListener(new HelpClose3ClickListener(this));
        findViewById(R.id.btnHelpClose4).setOnClickListener(new HelpClose4ClickListener(this));
        findViewById(R.id.btnHelpClose5).setOnClickListener(new HelpClose5ClickListener(this));

        // Sets the label before any click, for example "1 / 5" when the flipper has five children.
        updatePageNumber();
    }

}
