/*
 * A plain tap on an ayah row calls SuraActivity_Fragment.toggleHeader with the fragment's activity
 * to toggle the sura header.
 */
package com.jalrino.equran.english.lite;

import android.view.View;

class AyahRowClickListener implements View.OnClickListener {
	
	final SuraAyahAdapter adapter;
	
	AyahRowClickListener(SuraAyahAdapter a)
	{
		adapter = a;
	}
	
	@Override
	public void onClick(View v) 
    {
		SuraActivity_Fragment.toggleHeader(adapter.fragment.getActivity());
    }
      
}
