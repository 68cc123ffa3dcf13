/*
 * Drives the bookmarks screen with Robolectric against three bookmarks stored before each test:
 * 2:255, 2:5 and 112:1. The screen's list holds a sura number string for each sura with bookmarks,
 * then a "sura|ayah" string for each of its bookmarks, so three bookmarks in two suras give five
 * rows. The tests open the screen from the translation screen's menu, from its own relaunch intent
 * or with no intent. They then tap, long-press or edit rows and check the stored bookmarks, the
 * recorded intents and whether the screen is finishing.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bookmarks screen: bookmarks made through AppSettings (as the reader makes them) are
 * listed under their suras, open the reader at their ayah and can be removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest
{
    /**
     * Application context used by AppSettings here and by the screens under test, so both read and
     * write the same stored settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. 2:255 is added before 2:5, and the checks below expect "2|255" right
     * after the sura 2 row.
     */
    @Before
    public void bookmark()
    {
        AppSettings.addBookmark(context, 2, 255);
        AppSettings.addBookmark(context, 2, 5);
        AppSettings.addBookmark(context, 112, 1);
    }

    /**
     * Lays the list out at 480 by 3000 pixels so it creates its row views; before a layout pass
     * getChildAt returns null. The height must fit all five rows, since the edit test reads child
     * 4.
     */
    private static ListView list(FavoritesActivity screen)
    {
        ListView list = screen.getListView();
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsBookmarksUnderSurasAndOpensTheReaderAtOne()
    {
        // setup() takes the activity through create, start and resume so its menu handler can run.
        // Selecting the bookmarks item is recorded as an intent by Robolectric rather than
        // actually starting the screen.
        ActivityController<TranslationActivity> translations = Robolectric.buildActivity(TranslationActivity.class).setup();
        translations.get().onMenuItemSelected(0, new RoboMenuItem(R.id.menu_item_bookmarks));
        Intent open = shadowOf(translations.get()).getNextStartedActivity();
        // its loading dialog must not outlive the screen's pause
        translations.pause();
        assertFalse(translations.get().loadingDialog.isShowing());

        // Built from the recorded intent, so the screen gets whatever extras the menu put in it.
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class, open).setup().get();
        ListView list = list(screen);
        // Two sura rows (2 and 112) plus three bookmark rows make 5. Item 3 is the sura 112 row
        // because sura 2 and its two bookmarks take items 0 to 2.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("2", list.getAdapter().getItem(0));
        assertEquals("2|255", list.getAdapter().getItem(1));
        assertEquals("112", list.getAdapter().getItem(3));
        assertEquals(SuraNames.getSuraName(2), text(list.getChildAt(0), R.id.txtEnglishName));
        View row = list.getChildAt(1);
        assertEquals("255", text(row, R.id.txtIndex));
        assertFalse(text(row, R.id.txtUrduName).isEmpty());
        // out of edit mode the remove button is hidden
        assertEquals(View.GONE, row.findViewById(R.id.LL4).getVisibility());

        // A tap on a bookmark row stores its sura as the saved sura, starts the reader with the
        // ayah in Fav_Ayah and finishes this screen.
        row.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SuraActivity_Fragment.class.getName(), intent.getComponent().getClassName());
        assertEquals(255, intent.getIntExtra("Fav_Ayah", 0));
        assertEquals(2, AppSettings.getSavedSura(context));
        assertTrue(screen.isFinishing());

        // Started without an intent, to check the back button on its own.
        FavoritesActivity other = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        other.findViewById(R.id.btnBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void editToggleShowsRemoveButtonThatRemovesAfterYes()
    {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // The edit toggle writes edit mode to AppSettings and starts this screen again, so the
        // next instance reads the mode when it builds its rows.
        screen.favoriteButton.performClick();
        assertTrue(AppSettings.isEditMode(context));
        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), relaunch.getComponent().getClassName());

        FavoritesActivity editing = Robolectric.buildActivity(FavoritesActivity.class, relaunch).setup().get();
        // Child 4 is the last row, the 112|1 bookmark.
        View row = list(editing).getChildAt(4);
        assertEquals(View.VISIBLE, row.findViewById(R.id.LL4).getVisibility());
        row.findViewById(R.id.btn_RemoveBM).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove Bookmark?", shadowOf(ask).getMessage().toString());
        // AlertDialog delivers button clicks through a handler message, so the main looper must be
        // idled before the removal shows in AppSettings.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.isBookmarked(context, 112, 1));
        assertTrue(AppSettings.isBookmarked(context, 2, 5));
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());

        FavoritesActivity after = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Only 2:255 and 2:5 remain, so the sura 112 row disappears with its last bookmark: 1 sura
        // row plus 2 bookmark rows gives 3.
        assertEquals(3, list(after).getAdapter().getCount());
        // A second toggle turns edit mode off again in the stored settings.
        after.favoriteButton.performClick();
        assertFalse(AppSettings.isEditMode(context));
    }

    @Test
    public void longPressAsksAndNoKeepsYesRemoves()
    {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Child 2 is the 2|5 bookmark row, after the sura 2 row and 2|255.
        View row = list(screen).getChildAt(2);
        // consumed: releasing the press must not open the ayah under the dialog
        assertTrue(row.performLongClick());
        assertNull(shadowOf(screen).getNextStartedActivity());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative answer leaves the bookmark in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppSettings.isBookmarked(context, 2, 5));

        // Nothing was removed, so the same row view still stands for 2:5 and can be long-pressed
        // again.
        row.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppSettings.isBookmarked(context, 2, 5));
        // Only the long-pressed bookmark goes; the other bookmark in the same sura stays.
        assertTrue(AppSettings.isBookmarked(context, 2, 255));
    }
}
