/*
 * Drives the sura reader, a ViewPager with one page per sura at index sura − 1. Each page holds a
 * list with a head row at position 0 and ayah n at position n. open stores the sura, starts the
 * reader with the ayah in Fav_Ayah and settles it; page, list and row then find views among the
 * pages the pager has built. The tests cover paging, the indicator, the ayah options of a long
 * press, display options, header and translation controls, and resuming. Several also check
 * lite-edition limits: three bookmarks, audio for sura 1 only, and display options restored on
 * close.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The sura reader: pages, the indicator, the ayah options of a long press and the display options.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest
{
    /**
     * Matches text made only of Arabic-block characters, Arabic presentation-form characters and
     * whitespace, so a single Latin letter fails it. It tells the Arabic script apart from
     * transliteration or translation.
     */
    private static final String ARABIC = "[\\u0600-\\u06FF\\uFB50-\\uFEFF\\s]+";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the reader as the sura list does: the sura is stored first (0: keep the stored one). */
    private SuraActivity_Fragment open(int sura, int ayah)
    {
        // Sura 0 keeps the stored sura, which the resume test relies on.
        if (sura > 0)
            AppSettings.selectSura(context, sura);
        Intent intent = new Intent(context, SuraActivity_Fragment.class).putExtra("Fav_Ayah", ayah);
        SuraActivity_Fragment reader = Robolectric.buildActivity(SuraActivity_Fragment.class, intent).setup().get();
        settle(reader);
        return reader;
    }

    /** Runs the main looper on, then draws the screen as a device's frames do: a pager scroll ends there. */
    private static void settle(Activity activity)
    {
        // Two rounds. Each lets a second of posted work run and then draws the whole window into a
        // bitmap; the second round runs and draws what the first left pending. createBitmap needs
        // a non-zero size, so the window must already be laid out, which setup() does.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = activity.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static View page(SuraActivity_Fragment reader, int sura)
    {
        ViewPager pager = (ViewPager) reader.findViewById(R.id.pager);
        // The pager's children are only the pages it has built, such as those for suras 1, 2 and 3
        // around sura 2, in no fixed order. The page is therefore found by its sura number text.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text(pager.getChildAt(i), R.id.txtSuraIndex).equals("" + sura))
                return pager.getChildAt(i);
        // Fails the test when the sura's page has not been built.
        throw new AssertionError("no page for sura " + sura);
    }

    private static ListView list(SuraActivity_Fragment reader, int sura)
    {
        return (ListView) page(reader, sura).findViewById(android.R.id.list);
    }

    /** The ayah's row; the head row is at position 0. */
    private static View row(SuraActivity_Fragment reader, int sura, int ayah)
    {
        ListView list = list(reader, sura);
        // Only visible rows are children, so the child index is the ayah minus the first visible
        // position. For example, when opened at ayah 5 the first visible position is 5 and ayah 5
        // is child 0.
        return list.getChildAt(ayah - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int resourceOf(Drawable drawable)
    {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int icon(View row)
    {
        // The ayah's state icon is the checkbox's button drawable.
        return resourceOf(((CheckBox) row.findViewById(R.id.cbFavorite)).getButtonDrawable());
    }

    /** Long-presses the ayah (consumed, so the row's tap does not follow) and taps one row of the "Ayah options" dialog. */
    private static void option(SuraActivity_Fragment reader, int sura, int ayah, int option)
    {
        // The option view is looked up in the newest dialog, the ayah options the long press just
        // opened. The looper then runs what the option posted.
        assertTrue(row(reader, sura, ayah).performLongClick());
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void selectShakir()
    {
        // Turns the TrXXX flag off and TrESK on, so rows show the translation the later checks
        // expect with a [Shakir] prefix.
        AppSettings.setBoolean(context, "TrXXX", false);
        AppSettings.setBoolean(context, "TrESK", true);
    }

    @Test
    public void opensAtTheAskedAyahWithItsHeadArabicAndTranslation()
    {
        selectShakir();
        SuraActivity_Fragment reader = open(2, 5);

        // Pages are zero-based, so sura 2 is item 1.
        assertEquals(1, reader.viewPager.getCurrentItem());
        assertEquals(SuraNames.names[1], SuraActivity_Fragment.pageIndicator.currentPageView.getText().toString());
        View page = page(reader, 2);
        assertEquals("286", text(page, R.id.txtAyahCount));
        // The head text is a single character whose code is computed from the sura number.
        assertEquals("" + (char) (61325 + 2), text(page, R.id.txtSuraHead));

        // Only the sura asked for scrolls to the ayah; its neighbours open at their start.
        assertEquals(5, list(reader, 2).getFirstVisiblePosition());
        assertEquals(0, list(reader, 1).getFirstVisiblePosition());
        assertEquals(0, list(reader, 3).getFirstVisiblePosition());

        View row = row(reader, 2, 5);
        assertEquals("5", text(row, R.id.txtIndex));
        // The Arabic script is shown in txtUrduName and the translation in txtEnglishName.
        assertTrue(text(row, R.id.txtUrduName).matches(ARABIC));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtEnglishName).getVisibility());
        assertTrue(text(row, R.id.txtEnglishName).startsWith("[Shakir]"));
    }

    @Test
    public void swipingAndTheIndicatorMoveBetweenSuras()
    {
        SuraActivity_Fragment reader = open(1, 0);
        ViewPagerIndicator indicator = SuraActivity_Fragment.pageIndicator;

        // Moving the pager also saves the new sura in AppSettings.
        reader.viewPager.setCurrentItem(1);
        settle(reader);
        assertEquals(SuraNames.names[1], indicator.currentPageView.getText().toString());
        assertEquals(2, AppSettings.getSavedSura(context));
        // The reader's focused color, red, marks the current sura.
        assertEquals(Color.RED, indicator.currentPageView.getCurrentTextColor());

        // The next container moves one page forward: from item 1 to item 2, which is sura 3.
        indicator.nextContainer.performClick();
        settle(reader);
        assertEquals(2, reader.viewPager.getCurrentItem());
        assertEquals(SuraNames.names[2], indicator.currentPageView.getText().toString());
        assertEquals(3, AppSettings.getSavedSura(context));

        // Three steps back from item 2 give 1, then 0, then stay at 0, because the first page has
        // no previous page.
        for (int i = 0; i < 3; i++) {
            indicator.previousContainer.performClick();
            settle(reader);
        }
        assertEquals(0, reader.viewPager.getCurrentItem());

        // Item 113 is sura 114, the last page. Next leaves it there, and the next label is empty.
        reader.viewPager.setCurrentItem(113);
        settle(reader);
        indicator.nextContainer.performClick();
        settle(reader);
        assertEquals(113, reader.viewPager.getCurrentItem());
        assertEquals("", indicator.nextPageView.getText().toString());
    }

    @Test
    public void bookmarkOptionKeepsThreeBookmarksAtATimeInTheLiteEdition()
    {
        SuraActivity_Fragment reader = open(2, 0);
        // Ayahs 1 to 3 each get a bookmark, with a toast and the bookmark icon on their row.
        for (int ayah = 1; ayah <= 3; ayah++) {
            option(reader, 2, ayah, R.id.LL_Bookmark);
            assertEquals("Bookmark Saved", ShadowToast.getTextOfLatestToast());
            assertTrue(AppSettings.isBookmarked(context, 2, ayah));
            assertEquals(R.drawable.ic_ayah_bm, icon(row(reader, 2, ayah)));
        }

        // A fourth bookmark is refused with the lite dialog and is not stored.
        option(reader, 2, 4, R.id.LL_Bookmark);
        assertEquals("Lite version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(AppSettings.isBookmarked(context, 2, 4));

        assertTrue(row(reader, 2, 1).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a bookmarked ayah the options dialog shows the remove icon, and the same option
        // removes the bookmark.
        assertEquals(R.drawable.ic_bookmark_remove, resourceOf(dialog.findViewById(R.id.imgBookmark).getBackground()));
        dialog.findViewById(R.id.LL_Bookmark).performClick();
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isBookmarked(context, 2, 1));
        assertEquals(R.drawable.ic_ayah_b, icon(row(reader, 2, 1)));

        // With one removed only two remain, so the fourth ayah can now be bookmarked.
        option(reader, 2, 4, R.id.LL_Bookmark);
        assertTrue(AppSettings.isBookmarked(context, 2, 4));
    }

    @Test
    public void playOptionPlaysTheAyahFromTheDownloadedSuraFile() throws Exception
    {
        // The sura file for reciter 1, sura 1 sits in the audio directory with a .dat ending.
        // Deleting it first makes Play report it missing.
        String path = AppPreferenceActivity.audioDirectory + ReciterCatalog.getSurahFileName(1, 1) + ".dat";
        new File(path).delete();
        SuraActivity_Fragment reader = open(1, 0);
        option(reader, 1, 2, R.id.LL_Play);
        assertEquals("File not found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        new File(path).getParentFile().mkdirs();
        // An empty file on disk is enough; ShadowMediaPlayer plays it as a 60000 ms clip with no
        // preparation delay.
        new FileOutputStream(path).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));

        option(reader, 1, 2, R.id.LL_Play);
        // Read from the static audio player held by SuraPageFragment.
        MediaPlayer player = SuraPageFragment.audioPlayer.player;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        int position = player.getCurrentPosition();
        // Playback starts at ayah 2's timing in the sura file, so the position lies between the
        // start of ayah 2 and the start of ayah 3. The row shows the audio icon meanwhile.
        assertTrue(position >= ReciterCatalog.getTiming(1, 1, 2) && position < ReciterCatalog.getTiming(1, 1, 3));
        assertEquals(R.drawable.ic_audio, icon(row(reader, 1, 2)));

        // Playback stops where the next ayah begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ReciterCatalog.getTiming(1, 1, 3) - ReciterCatalog.getTiming(1, 1, 2) + 300));
        // The wait is ayah 2's length, from its timing to ayah 3's, plus a 300 ms margin. The icon
        // then returns to the plain one.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_ayah_b, icon(row(reader, 1, 2)));

        // A player error is shown, as a device's player does for calls in its error state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // An unknown-error callback reaches the reader's error listener, which shows the
        // Exception! dialog.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Exception!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The lite edition plays sura 1 only.
        reader.viewPager.setCurrentItem(1);
        settle(reader);
        option(reader, 2, 1, R.id.LL_Play);
        assertEquals("Lite version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Removed so the file does not outlive the test.
        new File(path).delete();
    }

    @Test
    public void shareOptionSendsTheAyahWithItsReferenceAndTranslation()
    {
        selectShakir();
        SuraActivity_Fragment reader = open(1, 0);
        // Sharing opens a chooser around an ACTION_SEND intent. Its text starts with the Arabic
        // ayah, followed by the sura and ayah reference and the translations.
        option(reader, 1, 2, R.id.LL_Share);

        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.split("\n")[0].matches(ARABIC));
        assertTrue(body.contains("(Sura " + SuraNames.getSuraName(1) + ", Ayah 2)"));
        assertTrue(body.contains("Translation(s):\n[Shakir]"));
    }

    @Test
    public void displayOptionsRedrawThePagesAndTheLiteEditionRestoresThemOnClose()
    {
        selectShakir();
        SuraActivity_Fragment reader = open(2, 0);
        // The zoom button toggles the options panel, and in the lite edition a warning appears
        // with it.
        reader.zoomButton.performClick();
        assertEquals(View.VISIBLE, reader.displayOptionsLayout.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.txteQuranLiteWarning).getVisibility());

        // One step right takes the size from 100% to 120%, so the Arabic text grows from 25 to 30,
        // which is 120% of 25.
        reader.fontSizeRight.performClick();
        // Script 1 is the transliteration, so the row text becomes Latin.
        reader.quranScriptSpinner.setSelection(1);
        // The checkbox turns the selected translation off; settle redraws the pages with all three
        // changes.
        reader.translatorCheckBox.performClick();
        settle(reader);
        assertEquals("120%", reader.fontSizeText.getText().toString());
        View row = row(reader, 2, 1);
        assertEquals(30f, ((TextView) row.findViewById(R.id.txtUrduName)).getTextSize(), 0.01);
        assertTrue(text(row, R.id.txtUrduName).matches("[A-Za-z].*"));
        assertFalse(text(row, R.id.txtEnglishName).contains("[Shakir]"));

        // Closing the panel restores the font size, script and translation.
        reader.zoomButton.performClick();
        settle(reader);
        assertEquals(View.GONE, reader.displayOptionsLayout.getVisibility());
        assertEquals("100%", reader.fontSizeText.getText().toString());
        row = row(reader, 2, 1);
        assertEquals(25f, ((TextView) row.findViewById(R.id.txtUrduName)).getTextSize(), 0.01);
        assertTrue(text(row, R.id.txtUrduName).matches(ARABIC));
        assertTrue(text(row, R.id.txtEnglishName).startsWith("[Shakir]"));
    }

    @Test
    public void headerThemeInfoAndTranslationControls()
    {
        selectShakir();
        SuraActivity_Fragment reader = open(2, 0);

        // A tap on an ayah hides the header and closes the drawer; another brings them back.
        row(reader, 2, 1).performClick();
        // The drawer handle shows slide_up while the header is hidden and slide_down once it is
        // back. The sura head row is hidden together with the header.
        settle(reader);
        assertEquals(View.GONE, SuraActivity_Fragment.indicatorLayout.getVisibility());
        assertFalse(SuraActivity_Fragment.slidingDrawer.isOpened());
        assertEquals(R.drawable.slide_up, resourceOf(reader.findViewById(R.id.handle).getBackground()));
        assertEquals(View.GONE, page(reader, 2).findViewById(R.id.LL_SuraHead).getVisibility());
        row(reader, 2, 1).performClick();
        settle(reader);
        assertEquals(View.VISIBLE, SuraActivity_Fragment.indicatorLayout.getVisibility());
        assertEquals(R.drawable.slide_down, resourceOf(reader.findViewById(R.id.handle).getBackground()));
        // So does a tap on the sura's name in the indicator.
        SuraActivity_Fragment.pageIndicator.currentPageView.performClick();
        assertEquals(View.GONE, SuraActivity_Fragment.indicatorLayout.getVisibility());

        reader.themeButton.performClick();
        AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
        // Theme item 2 is stored as index 2 and gives the pages the black gradient background.
        shadowOf(themes).clickOnItem(2);
        settle(reader);
        assertEquals(2, AppSettings.getThemeIndex(context));
        assertEquals(R.drawable.gradient_black, resourceOf(page(reader, 2).findViewById(R.id.LL_Right).getBackground()));

        // The info button and a tap on the sura head each start the statistics screen for sura 2.
        // The loop reads those two recorded starts in order.
        reader.infoButton.performClick();
        page(reader, 2).findViewById(R.id.LL_SuraHead).performClick();
        for (int i = 0; i < 2; i++) {
            Intent info = shadowOf(reader).getNextStartedActivity();
            assertEquals(StatisticsActivity.class.getName(), info.getComponent().getClassName());
            assertEquals(2, info.getIntExtra("Selected_Sura", 0));
        }

        TextView label = (TextView) reader.findViewById(R.id.txtTranslation);
        // The label names the chosen translation, and a tap on it opens the translation screen.
        assertEquals("Shakir", label.getText().toString());
        label.performClick();
        assertEquals(TranslationActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // Reset clears the translation: the label says so and rows hide their translation view.
        reader.findViewById(R.id.btnResetTranslation).performClick();
        settle(reader);
        assertEquals("No Translation", label.getText().toString());
        assertEquals(View.GONE, row(reader, 2, 1).findViewById(R.id.txtEnglishName).getVisibility());
    }

    @Test
    public void menuSharesTheAppAndShowsOtherApps()
    {
        SuraActivity_Fragment reader = open(1, 0);
        // The share item opens a chooser around ACTION_SEND; the apps item opens the other apps
        // dialog.
        shadowOf(reader).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(reader).clickMenuItem(R.id.menu_item_apps);
        assertEquals("Other apps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void resumeOpensAtTheAyahShownWhenTheReaderClosed()
    {
        AppSettings.selectSura(context, 2);
        // A first reader opened at 2:5 is closed through pause, stop and destroy, so whatever it
        // stores on closing is saved.
        ActivityController<SuraActivity_Fragment> first = Robolectric.buildActivity(SuraActivity_Fragment.class,
                new Intent(context, SuraActivity_Fragment.class).putExtra("Fav_Ayah", 5)).setup();
        settle(first.get());
        first.pause().stop().destroy();

        // Reopened with sura 0, it keeps the stored sura 2 and gets ayah 0 in its intent.
        SuraActivity_Fragment reader = open(0, 0);
        // The previous button offers a Read choice, which starts the reader again at the ayah the
        // first reader showed, 5.
        reader.prevButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.LL_Read).performClick();
        Intent resume = shadowOf(reader).getNextStartedActivity();
        assertEquals(SuraActivity_Fragment.class.getName(), resume.getComponent().getClassName());
        assertEquals(5, resume.getIntExtra("Fav_Ayah", 0));
    }
}
