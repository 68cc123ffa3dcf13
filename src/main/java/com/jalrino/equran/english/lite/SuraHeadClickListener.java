/*
 * Tapping the sura header opens sura info through AppSettings.showSuraInfo, passing the one-based
 * sura number suraIndex+1 and the current theme index.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class SuraHeadClickListener implements View.OnClickListener{

	final SuraPageFragment page;
	
	SuraHeadClickListener(SuraPageFragment p)
	{
		page = p;
	}
	
	@Override
	public void onClick(View v) 
    {
        AppSettings.showSuraInfo(page.getActivity(), page.suraIndex+1, SuraActivity_Fragment.themeIndex);
    }

}
