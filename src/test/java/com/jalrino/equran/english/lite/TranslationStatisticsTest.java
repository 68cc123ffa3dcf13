/*
 * Tests the translations screen: a choice that survives a rebuild and is then used by the reader's
 * label and by ayah sharing, the lite notice, the warning shown when a fourth translation is
 * added, and "no translation" clearing every box. A last test opens the statistics screen from the
 * reader's info intent and checks its sura and total figures and its per-letter list.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

/**
 * The translations screen (the choice, its lite rule, the limit warning, "no translation") and
 * the statistics screen opened from the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationStatisticsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads a view's text as a String. It throws ClassCastException if the id names a view that is
     * not a TextView.
     */
    private static String text(android.app.Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void choiceIsSavedRestoredAndUsedByReaderAndShare()
    {
        ActivityController<TranslationActivity> controller = Robolectric.buildActivity(TranslationActivity.class).setup();
        TranslationActivity screen = controller.get();
        // Tapping the ESK row both checks its box and unchecks the "no translation" radio.
        screen.findViewById(R.id.LL_ESK).performClick();
        assertTrue(screen.eskCheckBox.isChecked());
        assertFalse(screen.noTranslationRadio.isChecked());
        // Shakir is the lite edition's translation: no notice
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The screen is destroyed and a new one is built, so the checks that follow read the
        // stored choice rather than widget state.
        controller.pause().stop().destroy();

        TranslationActivity again = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        assertTrue(again.eskCheckBox.isChecked());
        assertFalse(again.noTranslationRadio.isChecked());

        SuraActivity_Fragment reader = Robolectric.buildActivity(SuraActivity_Fragment.class).setup().get();
        // The reader's label is only checked after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shakir", text(reader, R.id.txtTranslation));

        // Activities recorded earlier are cleared so that the next started activity is the share
        // chooser.
        shadowOf(reader).clearNextStartedActivities();
        // Shares sura 1, ayah 1 with the flag set to true. The body must carry both the
        // translation heading and the chosen translation's bracketed name.
        new AyahShareHelper(reader).shareAyah(reader, 1, 1, true);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Translation(s):") && body.contains("[Shakir]"));
    }

    @Test
    public void liteNoticeLimitWarningAndNoTranslation()
    {
        // a choice stored before: three translations
        AppSettings.setBoolean(context, "TrXXX", false);
        // These three stored flags, plus Shakir added below, make four chosen translations. TrXXX
        // set to false turns "no translation" off.
        AppSettings.setBoolean(context, "TrEJA", true);
        AppSettings.setBoolean(context, "TrEMD", true);
        AppSettings.setBoolean(context, "TrEMK", true);
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();

        // EAA is refused under the lite rule: its box stays unchecked and the alert is titled
        // "Lite version".
        screen.findViewById(R.id.LL_EAA).performClick();
        assertFalse(screen.eaaCheckBox.isChecked());
        assertEquals("Lite version", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Shakir is allowed, so its box is checked, but as the fourth choice it brings up the
        // "Translations" alert.
        screen.eskCheckBox.performClick();
        assertTrue(screen.eskCheckBox.isChecked());
        assertEquals("Translations", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Choosing no translation clears all four boxes at once.
        screen.findViewById(R.id.LL_NoTranslation).performClick();
        assertTrue(screen.noTranslationRadio.isChecked());
        assertFalse(screen.ejaCheckBox.isChecked() || screen.emdCheckBox.isChecked()
                || screen.emkCheckBox.isChecked() || screen.eskCheckBox.isChecked());
    }

    @Test
    public void statisticsShowTheSuraOpenedFromTheReader()
    {
        // The reader opens at sura 112, so its info intent asks the statistics screen for that
        // sura.
        AppSettings.selectSura(context, 112);
        SuraActivity_Fragment reader = Robolectric.buildActivity(SuraActivity_Fragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(reader).clearNextStartedActivities();
        reader.findViewById(R.id.btn_info).performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), intent.getComponent().getClassName());

        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        assertEquals(SuraNames.getSuraTitle(112), text(stats, R.id.txtSuraStats));
        // Sura 112 has 4 verses, and the total across the Quran is 6236.
        assertEquals("4", text(stats, R.id.txtVersesSura));
        assertEquals(String.valueOf(SuraNames.getLetterCount(112)), text(stats, R.id.txtLetterSura));
        assertEquals(SuraNames.getWordPercentage(112), text(stats, R.id.txtWordsPercentage));
        assertEquals("6236", text(stats, R.id.txtVersesTotal));

        ListView list = stats.getListView();
        // The list is laid out by hand because setup alone does not create its child views. The
        // adapter holds 36 rows.
        list.layout(0, 0, 480, 2000);
        assertEquals(36, list.getAdapter().getCount());
        TextView alefInSura = (TextView) list.getChildAt(0).findViewById(R.id.txtSuraStats);
        // itemCounts1 is 0-based, so index 111 holds sura 112's count for the first row.
        assertEquals(String.valueOf(SuraNames.itemCounts1[111]), alefInSura.getText().toString());

        stats.findViewById(R.id.btnBack).performClick();
        // The back button finishes the screen.
        assertTrue(stats.isFinishing());
    }
}
