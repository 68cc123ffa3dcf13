package com.jalrino.equran.english.lite;

/**
 * The second Quran script (pKey_Quran_Script 2): the Latin transliteration of each ayah, read with
 * the Arabic text from quran/quran_transliteration.json (see ArabicText).
 */
public class AlternateTextProvider {

	/**
	 * The transliteration of a sura (1-114) and ayah (1-based).
	 */
	public static String getAlternateText(int sura, int ayah)
	{
		return ArabicText.transliteration[sura - 1][ayah - 1];
	}
}
