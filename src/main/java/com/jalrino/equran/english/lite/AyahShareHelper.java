/*
 * Builds and sends a plain-text share of one ayah. The share holds the shaped Arabic text, a "Sura
 * name, Ayah n" reference line, an optional translation section and a store footer chosen by the
 * BlackBerry flag. getTranslationHtml produces an HTML fragment that shareAyah converts to plain
 * text with Html.fromHtml.
 */
package com.jalrino.equran.english.lite;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.jalrino.equran.english.lite.preferences.AppSettings;

public class AyahShareHelper {

	protected Context context = null;

	public AyahShareHelper(Context activity) {
		this.context = activity;
	}

	/**
	 * Returns an empty string unless the TrESK setting is on. When it is on, the translation can
	 * be prefixed by a coloured label and always ends with a br tag.
	 */
	public String getTranslationHtml(Context activity, String color, int chapter, int ayah, boolean showTranslator) {
		String html = "";
		if (AppSettings.getBoolean(activity, "TrESK")) {
			if (showTranslator)
				html += "<font color=" + color + ">[Shakir] " + "</font>";
			html += TranslationText.getTranslation(chapter, ayah);
			html += "<br>";
		}
		return html;
	}

	public void shareAyah(Context activity, int chapter, int ayah, boolean showTranslator) {

		String subject = "Sura " + SuraNames.getSuraName(chapter) + ", Ayah " + ayah;
		String body = "";
		body += ArabicShaper.shapeText(ArabicText.getAyahText(chapter, ayah));
		body += "\n" + "(" + subject + ")";
		
		// When the TrXXX setting is on, the whole translation section is left out, including its
		// heading.
		if (!AppSettings.getBoolean(activity, "TrXXX")) {
			body += "\n\n" + "Translation(s):";
			// Html.fromHtml drops the font tag and turns the br tag into a newline. Appending the
			// result to the body keeps only its plain text.
			body += "\n" + Html.fromHtml(getTranslationHtml(activity, "#AAAAAA", chapter, ayah, showTranslator));
		}
		body += "\n\n" + "...shared using eQuran English Lite";
		body += "\n" + "for Android & BlackBerry";
		if (AppPreferenceActivity.isBlackBerry)
			body += "\n" + "http://appworld.blackberry.com/webstore/content/27022874";
		else
			body += "\n" + "https://market.android.com/details?id=com.jalrino.equran.english.lite";

		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, body);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(share, "Share this ayah..."));
	}

}
