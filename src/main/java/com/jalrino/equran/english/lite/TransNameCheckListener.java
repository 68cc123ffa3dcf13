/*
 * Copies the translator-name checkbox state into the static SuraActivity_Fragment.showTranslator,
 * which SuraAyahAdapter passes to the translation loader when it binds rows. It then saves the
 * value and asks the shared pager adapter to refresh its pages.
 */
package com.jalrino.equran.english.lite;

import android.widget.CompoundButton;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class TransNameCheckListener implements CompoundButton.OnCheckedChangeListener{
	
	final SuraActivity_Fragment fragment;
	
	TransNameCheckListener(SuraActivity_Fragment a)
	{
		fragment = a;
	}

	/**
	 * The shared static flag is updated and saved under "pKey_TransName" before pagerAdapter.notifyDataSetChanged()
	 * is called.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
			if (isChecked) 
			{	
				SuraActivity_Fragment.showTranslator = true;
			}
			else 
			{
				SuraActivity_Fragment.showTranslator = false;
			}
		
			AppSettings.setBoolean(fragment, "pKey_TransName", SuraActivity_Fragment.showTranslator);
	
			SuraActivity_Fragment.pagerAdapter.notifyDataSetChanged();
	}

}
