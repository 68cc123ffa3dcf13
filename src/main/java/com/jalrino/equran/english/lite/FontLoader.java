/*
 * Maps integer font choices to Typeface objects and prepares verse text for display. loadFont and
 * loadUrduFont read TTF files from the app's assets, and loadSystemFont returns built-in
 * typefaces. getVerseText picks Arabic or alternate text, then decides from the API level and the
 * font choice whether to pass it through ArabicShaper. All three loaders return null for a choice
 * that has no case.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

public class FontLoader {
	

	public static boolean isJellyBeanMr2OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}
	
	
	/**
	 * The numbering depends on the API level. On JELLY_BEAN_MR2 (18) or later, choices 1, 2 and 3
	 * load BaqaQE, AlQalam2 and ARIAL2. Below that level, 1 and 2 load BaqaQE and ARIAL2, so
	 * choice 2 loads a different file and choice 3 returns null.
	 */
	public static Typeface loadFont(Context context, int selectedFont) {
		
		boolean jBMr2 = isJellyBeanMr2OrLater();
		Typeface tf = null;
		if (jBMr2){
			switch (selectedFont) {
			case 1:
				// createFromAsset reads the asset file on every call, since nothing here keeps the
				// loaded Typeface.
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/BaqaQE.ttf");
				break;
			case 2:
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/AlQalam2.ttf");
				break;
			case 3:
				tf = Typeface.createFromAsset(context.getAssets(),
						"fonts/ARIAL2.ttf");
				break;
			
			}
		}
		else{				
		// Pre JellyBeanM2		
		switch (selectedFont) {
		case 1:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/BaqaQE.ttf");
			break;
		case 2:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/ARIAL2.ttf");
			break;
		
		}
	}
		
		return tf;
}
	
	
	
	
	/**
	 * This method does no API check: choices 1, 2 and 3 load BaqaUr, BaqaQE and ARIAL2, and any
	 * other value returns null.
	 */
	public static Typeface loadUrduFont(Context context, int selectedFont) {
		
	
				
		Typeface tf = null;
		switch (selectedFont) {
		case 1:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/BaqaUr.ttf");
			break;
		
		case 2:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/BaqaQE.ttf");
			break;
		case 3:
			tf = Typeface.createFromAsset(context.getAssets(),
					"fonts/ARIAL2.ttf");
			break;
		
		}
		return tf;
}
	
	/**
	 * The context is not used here. Choices 1 to 4 give sans-serif, default bold, serif and
	 * monospace, and any other value gives null.
	 */
	public static Typeface loadSystemFont(Context context, int selectedFont) {
		
		
		Typeface tf = null;
		switch (selectedFont) {
		case 1:
			tf = Typeface.SANS_SERIF;
			break;
		case 2:
			tf = Typeface.DEFAULT_BOLD;
			break;
		case 3:
			tf = Typeface.SERIF;
			break;
		case 4:
			tf = Typeface.MONOSPACE;
			break;
		
		}
		return tf;
}	
	
	public static String getVerseText(int selectedFont, int languageMode, int surah,
			int ayah) {

		String verse = "";
		String sourceVerse = "";
		
		// languageMode 1 reads ArabicText and 2 reads AlternateTextProvider. Any other mode leaves
		// sourceVerse as the empty string, which then passes through the branches below.
		switch (languageMode) {
		case 1:

			sourceVerse = ArabicText.getAyahText(surah, ayah);
			break;
		case 2:

			sourceVerse = AlternateTextProvider
					.getAlternateText(surah, ayah);
			break;
		
		}

		

		// Shape the text below API 15, and on API 21+ when selectedFont is 1
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// For example, API 14 with selectedFont 2 still goes through shapeText here, because this
		// branch ignores the font.
		if (currentapiVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

	
			verse = ArabicShaper.shapeText(sourceVerse);

		} else if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later only font 1 is shaped; for example, API 23 with font 2 returns
			// sourceVerse unchanged.
			if (selectedFont == 1) {
				verse = ArabicShaper.shapeText(sourceVerse);
				} else {
					verse = sourceVerse;
				}

		
		} else {

	
			// API 15 to 20 never shape, whatever selectedFont is. For example, API 19 with
			// selectedFont 1 returns the raw text.
			verse = sourceVerse;

		}
		
		return verse;
	}
}
