/*
 * Static data for eight reciters, kept in parallel arrays indexed by reciter number minus one.
 * Helpers build a sura's relative file name, local path and download URL, and look up per-ayat
 * timings, which exist only for sura 1. Reciter numbers are 1-based, and the getters that read
 * these arrays throw ArrayIndexOutOfBoundsException for 0 or any number above 8. Sura and ayat
 * numbers are zero-padded to three digits in names and URLs.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;

public class ReciterCatalog {

	/**
	 * Display names, in the same order as reciterCodes and reciterSizes.
	 */
	public static String[] reciterNames = 
	{
		"Abdul Baset Abdul Samad",
		"Ahmad bin Ali Al-Ajmy",
		"Mishari bin Rashid Al-Afasi (HD)",
		"Mahmud Khaleel Al-Husary",
		"Muhammad Ayyoob bin Muhammad Yoosuf",
		"Muhammad Siddiq Al-Minshawi",
		"Sa'ad bin Said Al-Ghamdy",
		"Sa'ud ibn Ibrahim Ash-Shuraim",
	};

	/**
	 * Three-letter codes used as the directory in file names and to choose the download URL base.
	 */
	public static String[] reciterCodes = 
	{
		"BST",
		"AJM",
		"AFA",
		"HUS",
		"AYY",
		"MIN",
		"GHA",
		"SHU",
	};

	/**
	 * One value per reciter, returned by getReciterSize; no unit is attached here.
	 */
	public static double[] reciterSizes = 
	{
		0.436,
		0.374,
		1.601,
		0.591,
		0.465,
		0.386,
		0.341,
		0.981,
	};

	/**
	 * Each timings array holds eight ascending entries, one per ayat of sura 1, which getTiming
	 * reads at index ayat - 1.
	 */
	public static int[] timingsAJM = 
	{
		3256, 6081, 10566, 14155, 17412, 22455, 25981, 42685,
	};

	public static int[] timingsAFA = 
	{
		6302, 12269, 17813, 22337, 26979, 33561, 39130, 51862, 
	};

	public static int[] timingsAYY = 
	{
		7851, 14439, 21394, 26119, 30928, 37760, 43556, 59505, 
	};

	public static int[] timingsBST = 
	{
		4495, 8851, 14058, 18162, 22622, 28328, 33135, 46304, 
	};

	public static int[] timingsGHA = 
	{
		4619, 7706, 13198, 17398, 21154, 26270, 30583, 48535, 
	};

	public static int[] timingsMIN = 
	{
		4559, 9279, 14686, 18765, 22750, 28301, 32958, 45868,
	};

	public static int[] timingsHUS = 
	{
		5000, 11705, 18048, 22513, 27115, 33956, 39337, 54260, 
	};

	public static int[] timingsSHU = 
	{
		2500, 5419, 8957, 12084, 14910, 19688, 23303, 37303, 
	};

	/**
	 * Reciter numbers select tables in reciterCodes order, from 1 for BST to 8 for SHU. Any sura
	 * other than 1, or a reciter outside 1 to 8, returns 0. Example: reciter 3, sura 1, ayat 2
	 * returns timingsAFA[1], which is 12269.
	 */
	public static int getTiming (int reciter, int sura, int ayat) {
		int timing = 0;
		if (isValidIndex (reciter, sura, ayat)) {
			switch (reciter) {
				case 1:
					switch (sura) {
						case 1:	timing = timingsBST[ayat - 1]; break;
						default: break;
					}
					break;
				case 2:
					switch (sura) {
						case 1:	timing = timingsAJM[ayat - 1]; break;
						default: break;
					}
					break;
				case 3:
					switch (sura) {
						case 1:	timing = timingsAFA[ayat - 1]; break;
						default: break;
					}
					break;
				case 4:
					switch (sura) {
						case 1:	timing = timingsHUS[ayat - 1]; break;
						default: break;
					}
					break;
				case 5:
					switch (sura) {
						case 1:	timing = timingsAYY[ayat - 1]; break;
						default: break;
					}
					break;
				case 6:
					switch (sura) {
						case 1:	timing = ReciterCatalog.timingsMIN[ayat - 1]; break;
						default: break;
					}
					break;
				case 7:
					switch (sura) {
						case 1:	timing = timingsGHA[ayat - 1]; break;
						default: break;
					}
					break;
				case 8:
					switch (sura) {
						case 1:	timing = timingsSHU[ayat - 1]; break;
						default: break;
					}
					break;
				default: break;
			}
		}
		return timing;
	}
	public static String getReciterName (int reciter) {
		return reciterNames[reciter - 1];
	}
	
	public static String getSurahFileName (int reciter, int sura) {
		// Example: reciter 1 and sura 7 give "BST/007"; a sura of three or more digits is not
		// padded.
		String suraName = String.valueOf (sura);
		
		if (suraName.length() == 1)
			suraName = "00" + suraName;
		else if (suraName.length() == 2)
			suraName = "0" + suraName;

		suraName = getReciterCode(reciter) + "/" + suraName;
		
		return suraName;
	}
	
	public static String getLocalPath (Context context, int reciter, int sura) {
		String suraName = String.valueOf (sura);
		
		if (suraName.length() == 1)
			suraName = "00" + suraName;
		else if (suraName.length() == 2)
			suraName = "0" + suraName;

		// Example: reciter 3 and sura 12 give audioDirectory + "AFA/012.dat". audioDirectory must
		// already end with a separator.
		String path = AppPreferenceActivity.audioDirectory 
						+ getReciterCode(reciter)
						+ "/"
						+ suraName
						+ ".dat";
		return path;
	}

	/**
	 * suraName is used only on the fallback branch, and ayat only on the four per-reciter
	 * branches. Example: reciter 4 (HUS) and ayat 5 give the HUS_URL string followed by "005.mp3".
	 */
	public static String getDownloadUrl(Context context, String suraName, int reciter, int ayat) {
		String path;
		
		if (getReciterCode(reciter) == "AYY") {
			path = context.getString(R.string.AYY_URL) + padNumber(ayat) + ".mp3";
		}
		else if (getReciterCode(reciter) == "HUS") {
			path = context.getString(R.string.HUS_URL) + padNumber(ayat) + ".mp3";
		}
		else if (getReciterCode(reciter) == "GHA") {
			path = context.getString(R.string.GHA_URL) + padNumber(ayat) + ".mp3";
		}
		else if (getReciterCode(reciter) == "MIN") {
			path = context.getString(R.string.MIN_URL) + padNumber(ayat) + ".mp3";
		}
		else {
			path = context.getString(R.string.downloads_URL) + suraName + ".mp3";
		}
		
		return path;
	}

	public static String getReciterCode (int reciter) {
		return reciterCodes[reciter - 1];
	}
	
	private static boolean isValidIndex (int reciter, int sura, int ayat) {
		boolean valid = true;
		
		if (sura <= 0 && sura <= 114) 
		{
			valid = false;
		}
		else if (reciter <= 0 && reciter <= 8) 
		{
			valid = false;
		}
		
		if (ayat <= 0 && ayat <= SuraNames.getAyahCount(sura)) 
		{
			valid = false;
		}

		return valid;
	}

	public static double getReciterSize (int reciter) {
		return reciterSizes[reciter - 1];
	}

	/**
	 * Example: 7 gives "007", 45 gives "045", and 114 stays "114".
	 */
	public static String padNumber(int number) {
		String s = String.valueOf(number);
		if (s.length() == 1) {
			s = "00" + s;
		}
		else if (s.length() == 2) {
			s = "0" + s;
		}
		return s;
	}
}
