package com.jalrino.equran.english.lite;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import android.text.TextUtils;

/**
 * The Shakir English translation (key TrESK), the only one of the lite edition. It is read once,
 * on first use, from the class-path file quran/translation_shakir.txt (UTF-8), one ayah a line:
 * "sura|ayah|text", e.g. "1|1|text of the first ayah". Other lines are skipped. The text is plain
 * and is escaped here, as callers pass it through Html.fromHtml. The app ships no such file: then,
 * and for an ayah the file lacks, the translation is empty.
 */
public class TranslationText {

	static final String TRANSLATION_FILE = "quran/translation_shakir.txt";

	static HashMap<Integer, String> lines;

	public static synchronized String getTranslation(int sura, int ayah)
	{
		if (lines == null)
			lines = load(TranslationText.class.getClassLoader().getResourceAsStream(TRANSLATION_FILE));
		String text = lines.get(sura * 1000 + ayah);
		return text == null ? "" : text;
	}

	/** Reads such lines from in; with none (null) the map is empty. */
	static HashMap<Integer, String> load(InputStream in)
	{
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		if (in == null)
			return map;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\\|", 3);
				if (line.matches("\\d+\\|\\d+\\|.*"))
					map.put(Integer.parseInt(parts[0]) * 1000 + Integer.parseInt(parts[1]),
							TextUtils.htmlEncode(parts[2].trim()));
			}
			reader.close();
		} catch (java.io.IOException e) {
			// What was read so far is kept.
		}
		return map;
	}
}
