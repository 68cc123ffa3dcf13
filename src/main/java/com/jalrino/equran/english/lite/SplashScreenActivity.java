package com.jalrino.equran.english.lite;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher screen: shows the splash layout while SplashThread waits, counts the launch and opens
 * MainListActivity.
 */
public class SplashScreenActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        new SplashThread(this).start();
    }
}
