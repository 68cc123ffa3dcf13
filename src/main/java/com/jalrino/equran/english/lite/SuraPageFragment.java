/*
 * Shows one ViewPager page holding a whole sura as a list. newInstance stores the zero-based sura
 * index in the arguments and onCreate reads it back. onCreateView builds the head panel and
 * applies the theme, then onActivityCreated fills a SuraAyahAdapter with one header and every ayah
 * number. The static translationLoader, audioPlayer and themeIndex are set again in each page's
 * onCreateView, so the page that most recently created its view sets them for all pages.
 */
package com.jalrino.equran.english.lite;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

public class SuraPageFragment extends ListFragment{
	
	/**
	 * Shared by every page and used by SuraAyahAdapter, PlayClickListener and ShareClickListener;
	 * replaced whenever any page creates its view.
	 */
	static AyahShareHelper translationLoader;
	static AudioPlayer audioPlayer;
	
	LinearLayout rightLayout;
    ListView listView;
    ImageView headImageA;
    ImageView headImageB;
    ImageView headImageC;
	
    int suraIndex;
	/**
	 * suraNumber is suraIndex + 1 and is set only in onActivityCreated; the adapter and the
	 * listeners depend on it.
	 */
	int suraNumber;
	int pageNumber = 0;
	int ayahCount = 0;

	public SuraAyahAdapter listAdapter;
	
	/**
	 * A hex colour set by applyTheme and passed into the translation HTML; it stays empty for a
	 * theme index outside 0 to 2.
	 */
	String accentColor = "";
	
	static SuraPageFragment newInstance(int num) 
	{
	       SuraPageFragment f = new SuraPageFragment();
	
	       // Supply num input as an argument.
	       Bundle args = new Bundle();
	       args.putInt("num", num);
	       f.setArguments(args);
	
	       return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Without arguments the index falls back to 1, which is sura 2.
        suraIndex = getArguments() != null ? getArguments().getInt("num") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	translationLoader = new AyahShareHelper(getActivity());
    	audioPlayer = new AudioPlayer(getActivity());
    	
    	// The theme index is reloaded before applyTheme runs and before any row is bound, so both
    	// use the saved value.
    	SuraActivity_Fragment.themeIndex = AppSettings.getThemeIndex(getActivity());
    	
        View v = inflater.inflate(R.layout.sura_vpager, container, false);
        
        RelativeLayout headInfo = (RelativeLayout) v.findViewById(R.id.LL_SuraHead);
        TextView suraGlyphText = (TextView) v.findViewById(R.id.txtSuraHead);
        TextView ayahCountText = (TextView) v.findViewById(R.id.txtAyahCount);
        TextView suraNumberText = (TextView) v.findViewById(R.id.txtSuraIndex);
        headImageA = (ImageView) v.findViewById(R.id.imgSuraHead_a);
        headImageB = (ImageView) v.findViewById(R.id.imgSuraHead_b);
        headImageC = (ImageView) v.findViewById(R.id.imgSuraHead_c); 
        listView = (ListView) v.findViewById(android.R.id.list);
        rightLayout = (LinearLayout) v.findViewById(R.id.LL_Right);
      
        // apply theme
        applyTheme();
        
        // apply settings
        int unicode = 61325 + (suraIndex+1);
          
        suraGlyphText.setTextSize(20);
        suraGlyphText.setTypeface(SuraActivity_Fragment.quranTypeface);
        
        // The head glyph is the character at 61325 plus the sura number in quranTypeface; for
        // example, suraIndex 0 gives 61326.
        suraGlyphText.setText("" + (char) unicode);
        suraGlyphText.setKeepScreenOn(AppSettings.isKeepScreenOn(getActivity()));
        
        if (SuraActivity_Fragment.themeIndex == 0) 
        {
        	ayahCountText.setTextColor(getResources().getColor(R.color.white));
        	suraNumberText.setTextColor(getResources().getColor(R.color.white));
        }
        
        ayahCountText.setText("" + SuraNames.getAyahCount(suraIndex + 1));
        suraNumberText.setText("" + (suraIndex + 1));
        
        if (SuraActivity_Fragment.headerVisible == true)
        {
        	headInfo.setVisibility(View.VISIBLE);
        }
        else
        {
        	headInfo.setVisibility(View.GONE);
        }
         
        headInfo.setOnClickListener(new SuraHeadClickListener(this));
        
        return v;
	}
    
    private void applyTheme()
    {
    	ColorDrawable divider = null;
        
        switch (SuraActivity_Fragment.themeIndex) 
        {
        case 0:
        	headImageA.setBackgroundResource(R.drawable.surahead_bkg_5a);
            headImageB.setBackgroundResource(R.drawable.surahead_bkg_5b);
            headImageC.setBackgroundResource(R.drawable.surahead_bkg_5c);
        	divider = new ColorDrawable(getResources().getColor(R.color.gray20));
        	rightLayout.setBackgroundResource(R.color.gray9);
        	accentColor = "#0099cc";
            break;
            
        case 1:
        	headImageA.setBackgroundResource(R.drawable.surahead_bkg_2a);
            headImageB.setBackgroundResource(R.drawable.surahead_bkg_2b);
            headImageC.setBackgroundResource(R.drawable.surahead_bkg_2c);
        	divider = new ColorDrawable(getResources().getColor(R.color.gr_green1));
        	rightLayout.setBackgroundResource(R.drawable.gradient_green180);
        	accentColor = "#729d59";
            break;
            
        case 2:
        	headImageA.setBackgroundResource(R.drawable.surahead_bkg_3a);
            headImageB.setBackgroundResource(R.drawable.surahead_bkg_3b);
            headImageC.setBackgroundResource(R.drawable.surahead_bkg_3c);
        	divider = new ColorDrawable(getResources().getColor(R.color.gray60));
        	rightLayout.setBackgroundResource(R.drawable.gradient_black);
        	accentColor = "#666666";
            break;
        }
        
        listView.setDivider(divider);
        // setDivider resets the divider height from the drawable, so the 1-pixel height has to be
        // set after it.
        listView.setDividerHeight(1);
    }
 
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
 
        // The one-based sura number is set here, after onCreateView, and the adapter's rows read
        // it when they are bound.
        suraNumber = suraIndex + 1;
        ayahCount = SuraNames.getAyahCount(suraNumber);
        
        listAdapter = new SuraAyahAdapter(this);
        // For a sura of 7 ayahs this adds "separator 1" at position 0 and "1" to "7" at positions
        // 1 to 7, so each ayah's position equals its number.
        for (int i = 1; i < ayahCount + 1; i++) 
        {
        	
        	if(i == 1)
        	{
        		listAdapter.addHeader("separator " + i);
        	}
        	listAdapter.addAyah(String.valueOf(i));
        }
        this.setListAdapter(listAdapter);
        
        // For the favourite sura the list jumps to favoriteAyah, used as a list position; with the
        // header at 0, position n is ayah n.
        if (suraNumber == SuraActivity_Fragment.favoriteSura)
        	this.setSelection(SuraActivity_Fragment.favoriteAyah);
    }
}
