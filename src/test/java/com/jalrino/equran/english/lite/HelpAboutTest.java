/*
 * Checks the help pages, the terms screen and the about dialog as the menus and the settings
 * screen reach them. Each test builds a screen with Robolectric and triggers a menu item,
 * preference or button. It then reads the intent Robolectric recorded in place of a real start and
 * builds the next screen from that intent. The terms screen is tested in two modes. With a calling
 * activity it shows accept, decline and later answers. Without one it shows only a continue
 * button.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Help, the terms of use and the about dialog, reached from the screens' menus.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest
{
    /** A screen with the short menu, and the intent its menu item started. */
    private static Intent menu(Activity screen, int item)
    {
        // Only the item id is given to the RoboMenuItem, with group 0. The started intent is taken
        // off Robolectric's queue, so later reads see only newer starts.
        screen.onMenuItemSelected(0, new RoboMenuItem(item));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String page(HelpActivity help)
    {
        return ((TextView) help.findViewById(R.id.txtHelpPage)).getText().toString();
    }

    @Test
    public void helpPagesStepForwardAndBackAndClose()
    {
        Activity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        Intent intent = menu(screen, R.id.menu_item_help);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // Pages are shown counting from 1 of 5; Previous on the first page stays there.
        assertEquals("1 / 5", page(help));
        help.findViewById(R.id.btnHelpPrevious).performClick();
        assertEquals("1 / 5", page(help));
        // Six Next taps from page 1 would reach page 7, so ending on 5 / 5 shows Next stops at the
        // last page.
        for (int i = 0; i < 6; i++)
            help.findViewById(R.id.btnHelpNext).performClick();
        assertEquals("5 / 5", page(help));
        help.findViewById(R.id.btnHelpPrevious).performClick();
        // The displayed child is zero-based: one Previous from page 5 gives child 3, the fourth
        // page.
        assertEquals(3, help.pageFlipper.getDisplayedChild());

        // Each of the five pages has its own close button. All of them are in the flipper
        // whichever page is shown, so a fresh screen on page 1 can click any of them.
        for (int id : new int[] { R.id.btnHelpClose1, R.id.btnHelpClose2, R.id.btnHelpClose3, R.id.btnHelpClose4, R.id.btnHelpClose5 })
        {
            // A new screen for each button, because the previous one is already finishing.
            HelpActivity other = Robolectric.buildActivity(HelpActivity.class).setup().get();
            other.findViewById(id).performClick();
            assertTrue(other.isFinishing());
        }
    }

    /** The terms as settings start them: for a result. */
    private static DisclaimerActivity terms(Intent intent)
    {
        // The caller is set before setup(), while the activity is not yet created, so the screen
        // opens with its answer buttons as it does when settings start it.
        ActivityController<DisclaimerActivity> controller = Robolectric.buildActivity(DisclaimerActivity.class, intent);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), AppPreferenceActivity.class));
        return controller.setup().get();
    }

    @Test
    public void termsFromSettingsAnswerOkOrCanceled()
    {
        AppPreferenceActivity settings = Robolectric.buildActivity(AppPreferenceActivity.class).setup().get();
        // A click on the terms preference first asks in a dialog. Once the looper runs the posted
        // click, its positive button starts the terms screen for a result with request code 0.
        settings.onPreferenceClick(settings.findPreference("pAction_Terms"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DisclaimerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);

        // Three screens are built from the same intent, one for each answer.
        DisclaimerActivity accepting = terms(started.intent);
        // With a caller the continue button is hidden and the answer buttons are used instead.
        assertEquals(View.GONE, accepting.findViewById(R.id.btnContinue).getVisibility());
        accepting.findViewById(R.id.btnAccept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(accepting).getResultCode());
        assertTrue(accepting.isFinishing());
        // Accepting also stores the acceptance flag as true in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(accepting).getBoolean(DisclaimerActivity.TERMS_ACCEPTED_KEY, false));

        DisclaimerActivity declining = terms(started.intent);
        declining.findViewById(R.id.btnDecline).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declining).getResultCode());
        assertTrue(declining.isFinishing());

        // Later behaves like decline: RESULT_CANCELED, and the screen finishes.
        DisclaimerActivity later = terms(started.intent);
        later.findViewById(R.id.btnLater).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(later).getResultCode());
        assertTrue(later.isFinishing());
    }

    @Test
    public void aboutShowsAndEachLinkStartsItsIntent()
    {
        Activity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        menu(screen, R.id.menu_item_about_us);
        // The about item shows a dialog rather than starting a screen, so its views are looked up
        // in that dialog.
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("eQuran English Lite - v1.0", shadowOf(about).getTitle().toString());

        // The logo opens the web site with an ACTION_VIEW intent.
        about.findViewById(R.id.imgBCLogo).performClick();
        Intent site = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://example.com/", site.getDataString());

        // The email icon wraps an ACTION_SEND intent in a chooser, with the address as an array
        // under EXTRA_EMAIL and a fixed subject.
        about.findViewById(R.id.imgEmail).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("eQuran English Lite feedback (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(R.id.imgTwitter).performClick();
        assertEquals("https://example.com/twitter", shadowOf(screen).getNextStartedActivity().getDataString());

        // Unlike the other icons this one starts nothing; it opens the other apps dialog.
        about.findViewById(R.id.imgFacebook).performClick();
        assertEquals("Other apps", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Once the looper runs the posted click, the positive button starts the terms screen with
        // no caller set. It therefore opens in reading mode: the answer row is hidden and Continue
        // just finishes.
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent termsIntent = shadowOf(screen).getNextStartedActivity();
        DisclaimerActivity reading = Robolectric.buildActivity(DisclaimerActivity.class, termsIntent).setup().get();
        assertEquals(View.GONE, reading.findViewById(R.id.LL_DisclaimerAnswer).getVisibility());
        reading.findViewById(R.id.btnContinue).performClick();
        assertTrue(reading.isFinishing());

        // The privacy item opens its page directly with ACTION_VIEW, without a dialog.
        Intent privacy = menu(screen, R.id.menu_item_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://example.com/privacy", privacy.getDataString());
    }
}
