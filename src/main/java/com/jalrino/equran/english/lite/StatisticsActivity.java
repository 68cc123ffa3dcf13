/*
 * Shows an Android screen of counts for one sura, picked through the "Selected_Sura" intent extra.
 * The screen has fixed whole-text totals, the sura's own counts and percentages from SuraNames,
 * and a list of 36 numbered statistic rows. onCreate reads the window and orientation settings
 * from AppSettings, applies them before the layout is set, then fills the views and the adapter.
 * Those settings are kept in fields so that onRestart can re-read them and recreate the activity
 * when they change. getStatistic is a static lookup mapping an item number and a sura onto the
 * SuraNames count arrays.
 */
package com.jalrino.equran.english.lite;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

public class StatisticsActivity extends ListActivity{
	
	Typeface typeface = null;
	private StatisticsAdapter suraAdapter;
	private AppMenuHelper menuHandler;

	
	private ImageButton backButton;
	
	/**
	 * Returns the count of the given statistic item (1-36) in the given sura (1-based).
	 */
	public static int getStatistic(int item, int suraSelected)
	{
			int j = 0;
			
			switch (item)
			{
			case 1:
				j = SuraNames.itemCounts1[suraSelected-1];
				break;
			case 2:
				j = SuraNames.itemCounts2[suraSelected-1];
				break;
			case 3:
				j = SuraNames.itemCounts3[suraSelected-1];
				break;
			case 4:
				j = SuraNames.itemCounts4[suraSelected-1];
				break;
			case 5:
				j = SuraNames.itemCounts5[suraSelected-1];
				break;
			case 6:
				j = SuraNames.itemCounts6[suraSelected-1];
				break;
			case 7:
				j = SuraNames.itemCounts7[suraSelected-1];
				break;
			case 8:
				j = SuraNames.itemCounts8[suraSelected-1];
				break;
			case 9:
				j = SuraNames.itemCounts9[suraSelected-1];
				break;
			case 10:
				j = SuraNames.itemCounts10[suraSelected-1];
				break;
			case 11:
				j = SuraNames.itemCounts11[suraSelected-1];
				break;
			case 12:
				j = SuraNames.itemCounts12[suraSelected-1];
				break;
			case 13:
				j = SuraNames.itemCounts13[suraSelected-1];
				break;
			case 14:
				j = SuraNames.itemCounts14[suraSelected-1];
				break;
			case 15:
				j = SuraNames.itemCounts15[suraSelected-1];
				break;
			case 16:
				j = SuraNames.itemCounts16[suraSelected-1];
				break;
			case 17:
				j = SuraNames.itemCounts17[suraSelected-1];
				break;
			case 18:
				j = SuraNames.itemCounts18[suraSelected-1];
				break;
			case 19:
				j = SuraNames.itemCounts19[suraSelected-1];
				break;
			case 20:
				j = SuraNames.itemCounts20[suraSelected-1];
				break;
			case 21:
				j = SuraNames.itemCounts21[suraSelected-1];
				break;
			case 22:
				j = SuraNames.itemCounts22[suraSelected-1];
				break;
			case 23:
				j = SuraNames.itemCounts23[suraSelected-1];
				break;
			case 24:
				j = SuraNames.itemCounts24[suraSelected-1];
				break;
			case 25:
				j = SuraNames.itemCounts25[suraSelected-1];
				break;
			case 26:
				j = SuraNames.itemCounts26[suraSelected-1];
				break;
			case 27:
				j = SuraNames.itemCounts27[suraSelected-1];
				break;
			case 28:
				j = SuraNames.itemCounts28[suraSelected-1];
				break;
			case 29:
				j = SuraNames.itemCounts29[suraSelected-1];
				break;
			case 30:
				j = SuraNames.itemCounts30[suraSelected-1];
				break;
			case 31:
				j = SuraNames.itemCounts31[suraSelected-1];
				break;
			case 32:
				j = SuraNames.itemCounts32[suraSelected-1];
				break;
			case 33:
				j = SuraNames.itemCounts33[suraSelected-1];
				break;
			case 34:
				j = SuraNames.itemCounts34[suraSelected-1];
				break;
			case 35:
				j = SuraNames.itemCounts35[suraSelected-1];
				break;
			case 36:
				j = SuraNames.itemCounts36[suraSelected-1];
				break;
			}
			return j;
	}
	
	int statsCounter = 0;
	int suraNumber = 0;
	/**
	 * These four defaults are overwritten in onCreate. onRestart compares against the stored
	 * values to detect a settings change.
	 */
	private Boolean noTitleBar = true;
	private Boolean showStatusBar = true;
	private Boolean autoRotate = true;
	private int orientation = 2;
	
	/**
	 * Fills three columns: whole-text totals as fixed literals, the current sura's counts, and the
	 * sura's percentages as strings formatted by SuraNames. It must run after setContentView, or
	 * findViewById returns null.
	 */
	private void populateStats()
	{

		TextView txtLetterTotal = (TextView) findViewById(R.id.txtLetterTotal);
		TextView txtWWRTotal = (TextView) findViewById(R.id.txtWWRTotal);
		TextView txtWordsTotal = (TextView) findViewById(R.id.txtWordsTotal);
		TextView txtVersesTotal = (TextView) findViewById(R.id.txtVersesTotal);

		TextView txtLetterSura = (TextView) findViewById(R.id.txtLetterSura);
		TextView txtWWRSura = (TextView) findViewById(R.id.txtWWRSura);
		TextView txtWordsSura = (TextView) findViewById(R.id.txtWordsSura);
		TextView txtVersesSura = (TextView) findViewById(R.id.txtVersesSura);

		TextView txtLetterPercentage = (TextView) findViewById(R.id.txtLetterPercentage);
		TextView txtWWRPercentage = (TextView) findViewById(R.id.txtWWRPercentage);
		TextView txtWordsPercentage = (TextView) findViewById(R.id.txtWordsPercentage);
		TextView txtVersesPercentage = (TextView) findViewById(R.id.txtVersesPercentage);

		txtLetterTotal.setText(String.valueOf(330709));
		txtWWRTotal.setText(String.valueOf(14870));
		txtWordsTotal.setText(String.valueOf(77797));
		txtVersesTotal.setText(String.valueOf(6236));

		txtLetterSura.setText(String.valueOf(SuraNames.getLetterCount(suraNumber)));
		txtWWRSura.setText(String.valueOf(SuraNames.getWwrCount(suraNumber)));
		txtWordsSura.setText(String.valueOf(SuraNames.getWordCount(suraNumber)));
		txtVersesSura.setText(String.valueOf(SuraNames.getAyahCount(suraNumber)));

		txtLetterPercentage.setText(SuraNames.getLetterPercentage(suraNumber));
		txtWWRPercentage.setText(SuraNames.getWwrPercentage(suraNumber));
		txtWordsPercentage.setText(SuraNames.getWordPercentage(suraNumber));
		txtVersesPercentage.setText(SuraNames.getVersePercentage(suraNumber));

	}
	
	
	
	/**
	 * Android only accepts requestWindowFeature before content is added, so this must precede
	 * setContentView. Fullscreen is applied only when the title bar is hidden and the status bar
	 * is not meant to show; with the title bar shown, the status bar setting has no effect.
	 */
	private void setupWindow(Boolean isTitleBarOff)
	{
		if (isTitleBarOff)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (!showStatusBar)
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	

	/**
	 * Locks orientation only when auto-rotate is off. Only Configuration.ORIENTATION_PORTRAIT (1)
	 * gives portrait; any other value, including the field's default 2, locks landscape.
	 */
	private void applyOrientation(Boolean autoRotate, int ori)
	{
		if(!autoRotate){
		if (ori == Configuration.ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}	
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Settings are read and applied before setContentView, because of the window-feature
		// ordering rule in setupWindow.
		noTitleBar = AppSettings.isTitleBarHidden(this);
		showStatusBar = AppSettings.isStatusBarVisible(this);
		setupWindow(noTitleBar);
		
		autoRotate = AppSettings.isAutoRotate(this);
		orientation = AppSettings.getOrientation(this);
		applyOrientation(autoRotate, orientation);

        
        setContentView(R.layout.statistics);
        menuHandler = new AppMenuHelper(this);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/BaqaQE.ttf");
		// Defaults to 0 when the extra is absent; getStatistic treats sura numbers as 1-based.
		suraNumber = getIntent().getIntExtra("Selected_Sura", 0);
		TextView txtSuraStats = (TextView) findViewById(R.id.txtSuraStats);
		txtSuraStats.setText(SuraNames.getSuraTitle(suraNumber));
		// Keep-screen-on is set on this one view; it holds for the whole window while that view is
		// visible.
		txtSuraStats.setKeepScreenOn(AppSettings.isKeepScreenOn(this));
		populateStats();
        backButton = (ImageButton) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new StatisticsCloseListener(this));        
        suraAdapter = new StatisticsAdapter(this);
        
        // Adds one row per item number 1 through 36, the same range getStatistic handles, labelled
        // with the number as a string.
        for (int i = 1; i < 37; i++) {
        	suraAdapter.addStatistic(String.valueOf(i));
        }  
        
        setListAdapter(suraAdapter);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_short, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The helper acts on the item first, and the framework's default handling still runs
		// afterwards.
		menuHandler.handleMenuItem(featureId, item);
		return super.onMenuItemSelected(featureId, item);
	}
	
	/**
	 * Window features and orientation were fixed at creation, so a changed setting can only take
	 * effect by recreating the activity. The settings are re-read here and compared with the
	 * values stored in onCreate.
	 */
	protected void onRestart() {

        super.onRestart();
        Boolean newTitleState = AppSettings.isTitleBarHidden(this);
		Boolean newStatusState = AppSettings.isStatusBarVisible(this);
		Boolean newAutState = AppSettings.isAutoRotate(this);
		int newOriState = AppSettings.getOrientation(this);

		if((newTitleState != noTitleBar)||
				(newStatusState != showStatusBar)||
				(newAutState != autoRotate)||
				(newOriState != orientation)){  

			// Reusing the same intent keeps the "Selected_Sura" extra, so the restarted screen
			// shows the same sura with the new window settings.
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	
	}
}
