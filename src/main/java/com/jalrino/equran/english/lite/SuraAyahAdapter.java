/*
 * Backs one sura page's ListView with a header row followed by one row per ayah. Items are
 * strings. Headers added with addHeader have their positions recorded in headerPositions and
 * render as type 1; every other item is an ayah number as text and renders as type 0. getView
 * inflates a theme-specific layout once per view and caches its views in an AyahViewHolder tag. On
 * every bind it fills in the Arabic verse, the optional translation, the bookmark icon and fresh
 * click and long-click listeners, reading most display settings from static fields of
 * SuraActivity_Fragment.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrino.equran.english.lite.preferences.AppSettings;

import java.util.ArrayList;
import java.util.TreeSet;

class SuraAyahAdapter extends BaseAdapter {

	final SuraPageFragment fragment;
    
	/**
	 * Package-visible because the long-click and action listeners read it to turn a row position
	 * into an ayah number.
	 */
	ArrayList items  = new ArrayList();

     //Create an empty sortedSet
    private TreeSet headerPositions = new TreeSet();
 
    private LayoutInflater inflater;
    
    /**
     * Holds the last decoded header image between binds, so a failed resource lookup reuses the
     * previous bitmap.
     */
    private Bitmap headerImage;
 
    public SuraAyahAdapter(SuraPageFragment f) 
    {
    	fragment = f;
    	inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		
    }
    
    public String getAyah(int position)
    {
    	return (String) items.get(position);
    }
 
    public void addAyah(final String item)
    {
            // Ayah items are not recorded in headerPositions, so they fall to view type 0.
            items.add(item);
            notifyDataSetChanged();
    }
    
    public void addHeader(final String item)
    {
            items.add(item);
            // The header's position is its index just after adding; for example, the first add on
            // an empty list records 0.
            headerPositions.add(items.size() - 1);
            notifyDataSetChanged();
    }
 
    @Override
    public int getCount() 
    {
            return items.size();
    }
 
    @Override
    public Object getItem(int position)
    {
            return getAyah(position);
    }
 
    @Override
    public long getItemId(int position)
    {
            return position;
    }
 
    @Override
    public int getViewTypeCount()
    {
            // Two types keep header rows and ayah rows in separate recycle pools, so the tag of a
            // convertView always matches its layout.
            return 2;
    }
 
    @Override
    public int getItemViewType(int position)
    {
            return headerPositions.contains(position) ? 1
                            : 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
            final int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView + " type = " + type);
            AyahViewHolder h1;
 
            if (convertView == null)
            {
            	h1 = new AyahViewHolder();
            	
            	switch (type)
            	{
                    case 0:
                    	
                    	// Only theme indexes 0, 1 and 2 choose a layout, and the lookups below
                    	// need convertView to have been set by one of them.
                    	switch (SuraActivity_Fragment.themeIndex)
                        {
                        case 0:
                        	convertView = inflater.inflate(R.layout.th0_sura_vpager_row, null);
                        	break;
                        	
                        case 1:
                        	convertView = inflater.inflate(R.layout.th1_sura_vpager_row, null);
                        	break;
                        	
                        case 2:
                        	convertView = inflater.inflate(R.layout.th2_sura_vpager_row, null);
                        	break;
                        }
                        
                    	h1.indexText = (TextView) convertView.findViewById(R.id.txtIndex); 
                    	h1.arabicText = (TextView) convertView.findViewById(R.id.txtUrduName);
                    	h1.rtlTranslationText = (TextView) convertView.findViewById(R.id.txtUrduTranslation);
                    	h1.translationText = (TextView) convertView.findViewById(R.id.txtEnglishName);
                    	h1.spaceHolder = (TextView) convertView.findViewById(R.id.SpaceHolder);
                    	h1.imageView = (ImageView) convertView.findViewById(R.id.imgButton);
                    	h1.checkBox = (CheckBox) convertView.findViewById(R.id.cbFavorite);

                    	// Typeface, size, spacing and gravity are applied only when a view is
                    	// inflated, so recycled rows keep the values they were created with.
                    	h1.arabicText.setTypeface(SuraActivity_Fragment.arabicTypeface);
                    	h1.arabicText.setTextSize(SuraActivity_Fragment.arabicFontSize);
                    	// Line height is a percentage: a stored 150 gives a spacing multiplier of
                    	// 1.5, on top of 10 extra pixels.
                    	h1.arabicText.setLineSpacing(10, (float) (SuraActivity_Fragment.arabicLineHeight / 100.0));
                    	h1.arabicText.setGravity(AppPreferenceActivity.getGravity(SuraActivity_Fragment.arabicAlignment));
                    	
                    	h1.rtlTranslationText.setTypeface(SuraActivity_Fragment.translationBoldTypeface);
                    	h1.rtlTranslationText.setTextSize(SuraActivity_Fragment.rtlFontSize);
                    	h1.rtlTranslationText.setLineSpacing(10, (float) (SuraActivity_Fragment.rtlLineHeight / 100.0));
                    	// The right-to-left translation follows the Arabic alignment setting;
                    	// translationText keeps its layout's gravity.
                    	h1.rtlTranslationText.setGravity(AppPreferenceActivity.getGravity(SuraActivity_Fragment.arabicAlignment));
                    	
                    	h1.translationText.setTypeface(SuraActivity_Fragment.translationTypeface);
                    	h1.translationText.setTextSize(SuraActivity_Fragment.ltrFontSize);
                    	h1.translationText.setLineSpacing(10, (float) (SuraActivity_Fragment.ltrLineHeight / 100.0));
                    	
                    	break;
                            
                    case 1:
                    	
                    	convertView = inflater.inflate(R.layout.sura_head_row, null);
                    	// arabicText, rtlTranslationText and translationText all point at
                    	// txtEngName1, and spaceHolder stays null, so ayah-only code must not
                    	// run for type 1.
                    	h1.indexText = (TextView) convertView.findViewById(R.id.txtIndex1); 
                    	h1.suraNumberText = (TextView) convertView.findViewById(R.id.txtSuraIndex);
                    	h1.arabicText = (TextView) convertView.findViewById(R.id.txtEngName1);
                    	h1.translationText = (TextView) convertView.findViewById(R.id.txtEngName1);
                    	h1.rtlTranslationText = (TextView) convertView.findViewById(R.id.txtEngName1);
                    	h1.imageView = (ImageView) convertView.findViewById(R.id.imgButton1);
                    	h1.checkBox = (CheckBox) convertView.findViewById(R.id.cbFavorite1);
                    	h1.layout = (RelativeLayout) convertView.findViewById(R.id.LL_Bismillah);
                    	
                    	break;
            	}
            
            	// The holder is stored on the view so that later binds of a recycled row skip
            	// inflation and lookups.
            	convertView.setTag(h1);
            }
            else
            {
            	h1 = (AyahViewHolder) convertView.getTag();
            }
            
            // Each bind of the shown sura's page also stores the list's first visible position in savedAyah.
            if (fragment.suraNumber == ((SuraActivity_Fragment) fragment.getActivity()).viewPager.getCurrentItem() + 1)
            	SuraActivity_Fragment.savedAyah = fragment.getListView().getFirstVisiblePosition();
            
            // indexText shows the raw item, so a header row displays its item text and an ayah row
            // displays its number.
            h1.indexText.setText((String) items.get(position));
            
            // Header rows never reach the ayah branch, which parses the item as an integer and
            // would fail on a header's text.
            if(type == 1)
            {
            	switch (SuraActivity_Fragment.themeIndex) 
            	{
            	case 0:
            		h1.layout.setBackgroundResource(R.color.gray9);
            		break;
            		
            	case 1:
            		h1.layout.setBackgroundResource(R.drawable.gradient_gwg);
            		break;
        	
            	case 2:
            		h1.layout.setBackgroundResource(R.drawable.gradient_black);
            		break;
            	}
            	
            	h1.suraNumberText.setText(String.valueOf(fragment.suraNumber));
            	
            	String imageName = "";
            	// Suras 1 and 9 take an aozubillah image and every other sura a bismillah image;
            	// theme 2 picks its own variant of each.
            	if(fragment.suraNumber == 1 || fragment.suraNumber == 9)
            	{
            		imageName = SuraActivity_Fragment.themeIndex == 2 ? "aozubillah_w" : "aozubillah";
            	}
            	else
            	{
            		imageName = SuraActivity_Fragment.themeIndex == 2 ? "bismillah2_15g" : "bismillah1";
            	}
            	
            	// getIdentifier looks the drawable up by name at run time and returns 0 when it is
            	// missing. In that case headerImage keeps its last bitmap, or stays null if none
            	// has been decoded yet.
            	int resourceId = fragment.getResources().getIdentifier(imageName, "drawable", fragment.getActivity().getPackageName());
            	
            	if (resourceId != 0) 
            	{
            		headerImage = BitmapFactory.decodeResource(fragment.getResources(), resourceId);
				}
            	h1.imageView.setImageBitmap(headerImage);
            	
            }
            else
            {
            	// A bookmarked ayah shows the bookmark icon, with theme 2 using its own; otherwise
            	// the row shows the theme's plain ayah icon, the same ones BookmarkToggleListener
            	// sets.
            	if(AppSettings.isBookmarked(fragment.getActivity(), fragment.suraNumber, Integer.valueOf((String) items.get(position))))
            	{
                	if(SuraActivity_Fragment.themeIndex == 2)
                	{
                		h1.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm_k);
                	}
                	else
                	{
                		h1.checkBox.setButtonDrawable(R.drawable.ic_ayah_bm);
                	}
            	}
            	else
            	{
            		switch (SuraActivity_Fragment.themeIndex) 
            		{	
                		case 0:
                        	h1.checkBox.setButtonDrawable(R.drawable.ic_ayah_b);
                        	break;
                        	
                		case 1:
                        	h1.checkBox.setButtonDrawable(R.drawable.ic_ayah_g);
                        	break;
                        	
                		case 2:
                        	h1.checkBox.setButtonDrawable(R.drawable.ic_ayah_k);
                        	break;
                    }
            	}
            	
            	// The verse text comes from FontLoader, using the chosen Arabic font and script
            	// together with the sura and ayah numbers.
            	h1.arabicText.setText(FontLoader.getVerseText(SuraActivity_Fragment.arabicFont, SuraActivity_Fragment.quranScript, fragment.suraNumber, Integer.valueOf((String)items.get(position))));
            	
            	// Both translation views start hidden. translationText is shown again only when the
            	// "TrXXX" setting is false.
            	h1.rtlTranslationText.setVisibility(View.GONE);
            	h1.translationText.setVisibility(View.GONE);
            	
            	if(!AppSettings.getBoolean(fragment.getActivity(), "TrXXX"))
            	{
            	
                	// The translation HTML uses the page's accentColor from applyTheme and the
                	// showTranslator flag that TransNameCheckListener maintains.
                	String text = SuraPageFragment.translationLoader.getTranslationHtml(fragment.getActivity(), fragment.accentColor, fragment.suraNumber, Integer.valueOf((String)items.get(position)), SuraActivity_Fragment.showTranslator);
                
                	if(text != "")
                	{
                		h1.translationText.setText(Html.fromHtml(text));
                		h1.translationText.setVisibility(View.VISIBLE);
                	}
                	else
                	{
                		h1.translationText.setText("");
                		h1.translationText.setVisibility(View.VISIBLE);
                	}
            	}
            	
            	// The spacer shows only below the last ayah, for example ayah 7 when ayahCount is
            	// 7. It must be hidden again otherwise because rows are recycled.
            	if(Integer.valueOf((String)items.get(position)) == fragment.ayahCount)
                {
            		h1.spaceHolder.setVisibility(View.VISIBLE);
                }
                else
                {
                	h1.spaceHolder.setVisibility(View.GONE);
                }
             
            	// The listeners are replaced on every bind, so a recycled row acts on its current
            	// position rather than the one it was first bound to.
            	convertView.setOnClickListener(new AyahRowClickListener(this));
            	// The holder read back from the tag is the same object as h1. It is given to the
            	// long-click listener so the dialog's actions can update this row's checkbox.
            	AyahViewHolder holder = (AyahViewHolder) convertView.getTag();
            	convertView.setOnLongClickListener(new AyahLongClickListener(this, position, holder));
            	
            }
            
            return convertView;
    }
}
