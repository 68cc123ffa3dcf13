/*
 * Runs the splash delay off the UI thread. It sleeps in 100 ms steps until 2000 ms have passed,
 * then opens the sura list. Because this work sits in the finally block, the list still starts and
 * the splash activity still finishes if sleeping is interrupted.
 */
package com.jalrino.equran.english.lite;

import android.content.Intent;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class SplashThread extends Thread
{
    final SplashScreenActivity activity;
    int elapsed = 0;

    SplashThread(SplashScreenActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
        public void run()
        {
            try
            {
                super.run();
                // Twenty steps of 100 ms make up the 2000 ms wait.
                while (elapsed < 2000) {
                    // Wait given period of time
                    sleep(100);
                    elapsed += 100;
                }
            }
            catch (Exception ex)
            {
                System.out.println("EXc="+ex);
            }
            finally
            {
	        		// In the lite version each launch adds one to the stored launch count; for
	        		// example, 4 becomes 5.
	        		if(AppPreferenceActivity.isLiteVersion)
	        		{
	        			int launchCount = AppSettings.getLaunchCount(activity);
	        			AppSettings.setLaunchCount(activity, launchCount+1);
	        		}
	        		
	                // Run next activity
		            Intent intent = new Intent(activity, MainListActivity.class);
		            activity.startActivity(intent);
		            activity.finish();
            }
        }
}
