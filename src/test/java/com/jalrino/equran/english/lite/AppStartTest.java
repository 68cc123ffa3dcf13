/*
 * Runs the app's start-up in Robolectric as a tap on the launcher icon would. The launcher intent
 * must resolve to SplashScreenActivity, and the splash thread is joined so that its delayed start
 * of the sura list can be checked. The test then requires that the splash is finishing, that the
 * stored launch count has gone up by exactly one, and that the sura list shows 114 rows. Last, it
 * draws that screen to a PNG file with native graphics.
 */
package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as a phone does it: launcher, splash, sura list. Also the README's start
 * command; it saves the screen it reaches as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest
{
    @Test
    public void launcherOpensSplashThenSuraList() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // The count is read first because earlier runs may have raised it, so only the increase is
        // asserted.
        int launches = AppSettings.getLaunchCount(context);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // SplashThread sleeps on its own thread, as on a phone; wait for it, then run what it posted.
        for (Thread thread : Thread.getAllStackTraces().keySet())
        {
            // Each SplashThread is waited on for at most 10 seconds; a thread still running after
            // that leaves its posted work undone, and the assertions below fail.
            if (thread instanceof SplashThread)
                thread.join(10000);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Exactly one launch is counted for one pass through the splash.
        assertEquals(launches + 1, AppSettings.getLaunchCount(context));

        MainListActivity list = Robolectric.buildActivity(MainListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One row for each of the 114 suras.
        assertEquals(114, list.getListView().getCount());

        View screen = list.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out window, and drawing into it relies on the
        // native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File picture = new File("target/start-screen.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(picture.length() > 0);
    }
}
