package com.jalrino.equran.english.lite;

import android.content.DialogInterface;

import com.jalrino.equran.english.lite.preferences.AppSettings;

class ThemeChoiceListener implements DialogInterface.OnClickListener {
	
	final SuraActivity_Fragment fragment;
	
	ThemeChoiceListener(SuraActivity_Fragment a)
	{
		fragment = a;
	}
	
    /**
     * item is the chosen list index and is compared directly with the stored theme index, so the
     * dialog entries must be in theme-index order.
     */
    @Override
    public void onClick(DialogInterface dialog, int item) {
        	if (item == AppSettings.getThemeIndex(fragment)) 
        	{
	    		//same theme - do not refresh
        		dialog.cancel();
	    	} 
	    	else 
	    	{
	    		//new theme - refresh
	    		dialog.cancel();
	    		// The new index is saved before pagerAdapter.notifyDataSetChanged() is called.
	    		AppSettings.setThemeIndex(fragment, item);
	    		SuraActivity_Fragment.pagerAdapter.notifyDataSetChanged();
	    	
	    	}
    }
}
