/*
 * Static helpers for the audio screen: reading free external storage, stepping a 0..10 value or a
 * sura number within bounds, showing a bookmark alert, preparing download folders, checking files
 * and mapping a sura number to its ArabicText ayah array. Each method stands alone and keeps no
 * state between calls; stepSuraAndSave and createSuraDirectory have side effects, writing a
 * setting and creating folders.
 */
package com.jalrino.equran.english.lite.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.jalrino.equran.english.lite.ArabicText;
import com.jalrino.equran.english.lite.AppPreferenceActivity;
import com.jalrino.equran.english.lite.ReciterCatalog;
import com.jalrino.equran.english.lite.preferences.AppSettings;

import java.io.File;

public class AudioUtils
{
	static boolean storageReady = false;

	/**
	 * Get the space left on the external storage.
	 * 
	 * @return the space left in Gb.
	 */
	public static double getFreeSpaceGb()
	{
		// StatFs is built on the external storage root, so the figure is for that volume, not
		// internal storage.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Both factors are widened to double before multiplying, because an int product would
		// overflow: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, beyond
		// Integer.MAX_VALUE.
		double sdAvailSize = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
		// Divides by 1073741824 (2^30), so the result is in binary gigabytes: 4,096,000,000 bytes
		// gives about 3.81.
		double gigaAvailable = sdAvailSize / (1024 * 1024 * 1024);
		return gigaAvailable;
	}

	/**
	 * Do an increment or decrement with clamping to the range 0..10.
	 * 
	 * @param value
	 *            the current value to change.
	 * @param increment
	 *            indicates whether to increment (true) or decrement (false).
	 * @return the new value.
	 */
	public static int clampStep(int value, boolean increment)
	{
		// Only crossing an edge is blocked: 10 stays 10 on increment and 0 stays 0 on decrement. A
		// value already out of range is not pulled back in; 15 stays 15 on increment but becomes
		// 14 on decrement.
		if (increment)
		{
			if (value < 10) value++;
		}
		else if (value > 0) value--;
		return value;
	}

	/**
	 * Change the sura in a specified direction and save it. Ensures that we don't go before the first sura or after the last.
	 * 
	 * @param context
	 *            provides the context for the setting to be saved.
	 * @param number
	 *            the base sura number to work from.
	 * @param direction
	 *            true for forward, false for backward.
	 * @return the newly configured sura number.
	 */
	public static int stepSuraAndSave(Context context, int number, boolean direction)
	{
		// Same edge rule with bounds 1 and 114: 114 forward stays 114, 1 backward stays 1, 57
		// forward gives 58.
		if (direction)
		{
			if (number < 114) number++;
		}
		else if (number > 1) number--;

		// The setting is written on every call, even when the number did not move at a bound, so
		// the saved sura matches the returned value.
		AppSettings.selectSura(context, number);
		return number;
	}

	/**
	 * Display an alert that the bookmark has been saved.
	 * 
	 * @param context
	 *            the context of the alert request.
	 * @param bookmark
	 *            the message shown in the alert.
	 */
	public static void showBookmarkSaved(Context context, String bookmark)
	{
		// setCancelable(false) keeps the back key from closing the dialog, so the Ok button is the
		// way out.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_menu_save)
				.setTitle("Bookmark Saved!")
				.setCancelable(false)
				.setMessage(bookmark)
				.setNeutralButton("Ok",
						new CancelDialogListener())
				.create().show();
	}

	/**
	 * Creates the directories where the audio files will be downloaded and tells whether the reciter's directory exists.
	 */
	public static boolean createSuraDirectory(Context context, int reciterNumber)
	{
		// File.mkdir creates only the last folder of a path, so the base audio folder is made
		// before the reciter folder inside it; its return value is ignored because an already
		// existing folder also reports false.
		new File(AppPreferenceActivity.audioDirectory).mkdir();
		// No separator is inserted, so the reciter code becomes a subfolder only when
		// audioDirectory ends with one.
		String targetDirectory = AppPreferenceActivity.audioDirectory + ReciterCatalog.getReciterCode(reciterNumber);
		new File(targetDirectory).mkdir();
		// The answer comes from exists(), so it is true both when the folder was just made and
		// when it was already there, and false if creation failed.
		return new File(targetDirectory).exists() ? true : false;
	}

	/**
	 * Takes a full path; a directory at that path also counts as existing.
	 */
	public static boolean fileExists(String localFileName)
	{
		return (new File(localFileName).exists()) ? true : false;
	}

	/**
	 * Maps 1..114 to the matching ArabicText array by reference, not by copy.
	 */
	public static String[] getSuraAyahs(int suraNumber)
	{
		String[] ayahs = null;
		switch (suraNumber)
		{
		case 1:
			ayahs = ArabicText.sura1;
			break;
		case 2:
			ayahs = ArabicText.sura2;
			break;
		case 3:
			ayahs = ArabicText.sura3;
			break;
		case 4:
			ayahs = ArabicText.sura4;
			break;
		case 5:
			ayahs = ArabicText.sura5;
			break;
		case 6:
			ayahs = ArabicText.sura6;
			break;
		case 7:
			ayahs = ArabicText.sura7;
			break;
		case 8:
			ayahs = ArabicText.sura8;
			break;
		case 9:
			ayahs = ArabicText.sura9;
			break;
		case 10:
			ayahs = ArabicText.sura10;
			break;
		case 11:
			ayahs = ArabicText.sura11;
			break;
		case 12:
			ayahs = ArabicText.sura12;
			break;
		case 13:
			ayahs = ArabicText.sura13;
			break;
		case 14:
			ayahs = ArabicText.sura14;
			break;
		case 15:
			ayahs = ArabicText.sura15;
			break;
		case 16:
			ayahs = ArabicText.sura16;
			break;
		case 17:
			ayahs = ArabicText.sura17;
			break;
		case 18:
			ayahs = ArabicText.sura18;
			break;
		case 19:
			ayahs = ArabicText.sura19;
			break;
		case 20:
			ayahs = ArabicText.sura20;
			break;
		case 21:
			ayahs = ArabicText.sura21;
			break;
		case 22:
			ayahs = ArabicText.sura22;
			break;
		case 23:
			ayahs = ArabicText.sura23;
			break;
		case 24:
			ayahs = ArabicText.sura24;
			break;
		case 25:
			ayahs = ArabicText.sura25;
			break;
		case 26:
			ayahs = ArabicText.sura26;
			break;
		case 27:
			ayahs = ArabicText.sura27;
			break;
		case 28:
			ayahs = ArabicText.sura28;
			break;
		case 29:
			ayahs = ArabicText.sura29;
			break;
		case 30:
			ayahs = ArabicText.sura30;
			break;
		case 31:
			ayahs = ArabicText.sura31;
			break;
		case 32:
			ayahs = ArabicText.sura32;
			break;
		case 33:
			ayahs = ArabicText.sura33;
			break;
		case 34:
			ayahs = ArabicText.sura34;
			break;
		case 35:
			ayahs = ArabicText.sura35;
			break;
		case 36:
			ayahs = ArabicText.sura36;
			break;
		case 37:
			ayahs = ArabicText.sura37;
			break;
		case 38:
			ayahs = ArabicText.sura38;
			break;
		case 39:
			ayahs = ArabicText.sura39;
			break;
		case 40:
			ayahs = ArabicText.sura40;
			break;
		case 41:
			ayahs = ArabicText.sura41;
			break;
		case 42:
			ayahs = ArabicText.sura42;
			break;
		case 43:
			ayahs = ArabicText.sura43;
			break;
		case 44:
			ayahs = ArabicText.sura44;
			break;
		case 45:
			ayahs = ArabicText.sura45;
			break;
		case 46:
			ayahs = ArabicText.sura46;
			break;
		case 47:
			ayahs = ArabicText.sura47;
			break;
		case 48:
			ayahs = ArabicText.sura48;
			break;
		case 49:
			ayahs = ArabicText.sura49;
			break;
		case 50:
			ayahs = ArabicText.sura50;
			break;
		case 51:
			ayahs = ArabicText.sura51;
			break;
		case 52:
			ayahs = ArabicText.sura52;
			break;
		case 53:
			ayahs = ArabicText.sura53;
			break;
		case 54:
			ayahs = ArabicText.sura54;
			break;
		case 55:
			ayahs = ArabicText.sura55;
			break;
		case 56:
			ayahs = ArabicText.sura56;
			break;
		case 57:
			ayahs = ArabicText.sura57;
			break;
		case 58:
			ayahs = ArabicText.sura58;
			break;
		case 59:
			ayahs = ArabicText.sura59;
			break;
		case 60:
			ayahs = ArabicText.sura60;
			break;
		case 61:
			ayahs = ArabicText.sura61;
			break;
		case 62:
			ayahs = ArabicText.sura62;
			break;
		case 63:
			ayahs = ArabicText.sura63;
			break;
		case 64:
			ayahs = ArabicText.sura64;
			break;
		case 65:
			ayahs = ArabicText.sura65;
			break;
		case 66:
			ayahs = ArabicText.sura66;
			break;
		case 67:
			ayahs = ArabicText.sura67;
			break;
		case 68:
			ayahs = ArabicText.sura68;
			break;
		case 69:
			ayahs = ArabicText.sura69;
			break;
		case 70:
			ayahs = ArabicText.sura70;
			break;
		case 71:
			ayahs = ArabicText.sura71;
			break;
		case 72:
			ayahs = ArabicText.sura72;
			break;
		case 73:
			ayahs = ArabicText.sura73;
			break;
		case 74:
			ayahs = ArabicText.sura74;
			break;
		case 75:
			ayahs = ArabicText.sura75;
			break;
		case 76:
			ayahs = ArabicText.sura76;
			break;
		case 77:
			ayahs = ArabicText.sura77;
			break;
		case 78:
			ayahs = ArabicText.sura78;
			break;
		case 79:
			ayahs = ArabicText.sura79;
			break;
		case 80:
			ayahs = ArabicText.sura80;
			break;
		case 81:
			ayahs = ArabicText.sura81;
			break;
		case 82:
			ayahs = ArabicText.sura82;
			break;
		case 83:
			ayahs = ArabicText.sura83;
			break;
		case 84:
			ayahs = ArabicText.sura84;
			break;
		case 85:
			ayahs = ArabicText.sura85;
			break;
		case 86:
			ayahs = ArabicText.sura86;
			break;
		case 87:
			ayahs = ArabicText.sura87;
			break;
		case 88:
			ayahs = ArabicText.sura88;
			break;
		case 89:
			ayahs = ArabicText.sura89;
			break;
		case 90:
			ayahs = ArabicText.sura90;
			break;
		case 91:
			ayahs = ArabicText.sura91;
			break;
		case 92:
			ayahs = ArabicText.sura92;
			break;
		case 93:
			ayahs = ArabicText.sura93;
			break;
		case 94:
			ayahs = ArabicText.sura94;
			break;
		case 95:
			ayahs = ArabicText.sura95;
			break;
		case 96:
			ayahs = ArabicText.sura96;
			break;
		case 97:
			ayahs = ArabicText.sura97;
			break;
		case 98:
			ayahs = ArabicText.sura98;
			break;
		case 99:
			ayahs = ArabicText.sura99;
			break;
		case 100:
			ayahs = ArabicText.sura100;
			break;
		case 101:
			ayahs = ArabicText.sura101;
			break;
		case 102:
			ayahs = ArabicText.sura102;
			break;
		case 103:
			ayahs = ArabicText.sura103;
			break;
		case 104:
			ayahs = ArabicText.sura104;
			break;
		case 105:
			ayahs = ArabicText.sura105;
			break;
		case 106:
			ayahs = ArabicText.sura106;
			break;
		case 107:
			ayahs = ArabicText.sura107;
			break;
		case 108:
			ayahs = ArabicText.sura108;
			break;
		case 109:
			ayahs = ArabicText.sura109;
			break;
		case 110:
			ayahs = ArabicText.sura110;
			break;
		case 111:
			ayahs = ArabicText.sura111;
			break;
		// Case order has no effect in a switch; 112 and 113 still each get their own array.
		case 113:
			ayahs = ArabicText.sura113;
			break;
		case 112:
			ayahs = ArabicText.sura112;
			break;
		case 114:
			ayahs = ArabicText.sura114;
			break;
		// Any number outside 1..114, such as 0, -1 or 115, falls here and the method returns null,
		// so callers must check before indexing.
		default:
			break;
		}
		return ayahs;
	}

}
