package com.jalrino.equran.english.lite;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Quran text in the first script: the Uthmani Arabic of every ayah, unshaped Unicode.
 * It comes from the npm package quran-json 3.1.2 (CC-BY-4.0), file dist/quran_transliteration.json,
 * which the build puts on the class path as quran/quran_transliteration.json. The file is read
 * once, when this class is first used; the same reading gives the Latin transliteration
 * (AlternateTextProvider) and the sura names (SuraNames).
 */
public class ArabicText {

	static final String QURAN_FILE = "quran/quran_transliteration.json";

	/** Per sura (0-based): the transliterated name, the Arabic name and the English meaning. */
	static final String[][] suraInfo = new String[114][];
	/** Per sura and ayah (both 0-based): the Latin transliteration, the second script. */
	static final String[][] transliteration = new String[114][];
	private static final String[][] verses = load();

	/** Element i is ayah i+1 of the sura. */
	public static String[] sura1 = verses[0], sura2 = verses[1], sura3 = verses[2], sura4 = verses[3], sura5 = verses[4],
			sura6 = verses[5], sura7 = verses[6], sura8 = verses[7], sura9 = verses[8], sura10 = verses[9],
			sura11 = verses[10], sura12 = verses[11], sura13 = verses[12], sura14 = verses[13], sura15 = verses[14],
			sura16 = verses[15], sura17 = verses[16], sura18 = verses[17], sura19 = verses[18], sura20 = verses[19],
			sura21 = verses[20], sura22 = verses[21], sura23 = verses[22], sura24 = verses[23], sura25 = verses[24],
			sura26 = verses[25], sura27 = verses[26], sura28 = verses[27], sura29 = verses[28], sura30 = verses[29],
			sura31 = verses[30], sura32 = verses[31], sura33 = verses[32], sura34 = verses[33], sura35 = verses[34],
			sura36 = verses[35], sura37 = verses[36], sura38 = verses[37], sura39 = verses[38], sura40 = verses[39],
			sura41 = verses[40], sura42 = verses[41], sura43 = verses[42], sura44 = verses[43], sura45 = verses[44],
			sura46 = verses[45], sura47 = verses[46], sura48 = verses[47], sura49 = verses[48], sura50 = verses[49],
			sura51 = verses[50], sura52 = verses[51], sura53 = verses[52], sura54 = verses[53], sura55 = verses[54],
			sura56 = verses[55], sura57 = verses[56], sura58 = verses[57], sura59 = verses[58], sura60 = verses[59],
			sura61 = verses[60], sura62 = verses[61], sura63 = verses[62], sura64 = verses[63], sura65 = verses[64],
			sura66 = verses[65], sura67 = verses[66], sura68 = verses[67], sura69 = verses[68], sura70 = verses[69],
			sura71 = verses[70], sura72 = verses[71], sura73 = verses[72], sura74 = verses[73], sura75 = verses[74],
			sura76 = verses[75], sura77 = verses[76], sura78 = verses[77], sura79 = verses[78], sura80 = verses[79],
			sura81 = verses[80], sura82 = verses[81], sura83 = verses[82], sura84 = verses[83], sura85 = verses[84],
			sura86 = verses[85], sura87 = verses[86], sura88 = verses[87], sura89 = verses[88], sura90 = verses[89],
			sura91 = verses[90], sura92 = verses[91], sura93 = verses[92], sura94 = verses[93], sura95 = verses[94],
			sura96 = verses[95], sura97 = verses[96], sura98 = verses[97], sura99 = verses[98], sura100 = verses[99],
			sura101 = verses[100], sura102 = verses[101], sura103 = verses[102], sura104 = verses[103], sura105 = verses[104],
			sura106 = verses[105], sura107 = verses[106], sura108 = verses[107], sura109 = verses[108], sura110 = verses[109],
			sura111 = verses[110], sura112 = verses[111], sura113 = verses[112], sura114 = verses[113];

	private static String[][] load()
	{
		String[][] arabic = new String[114][];
		try {
			InputStream in = ArabicText.class.getClassLoader().getResourceAsStream(QURAN_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[65536];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
			JSONArray suras = new JSONArray(out.toString("UTF-8"));
			for (int s = 0; s < 114; s++) {
				JSONObject sura = suras.getJSONObject(s);
				suraInfo[s] = new String[] { sura.getString("transliteration"),
						sura.getString("name"), sura.getString("translation") };
				JSONArray ayahs = sura.getJSONArray("verses");
				arabic[s] = new String[ayahs.length()];
				transliteration[s] = new String[ayahs.length()];
				for (int a = 0; a < ayahs.length(); a++) {
					arabic[s][a] = ayahs.getJSONObject(a).getString("text");
					transliteration[s][a] = ayahs.getJSONObject(a).getString("transliteration");
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("The Quran text " + QURAN_FILE + " is not on the class path", e);
		}
		return arabic;
	}

	/**
	 * The Arabic text of a sura (1-114) and ayah (1-based).
	 */
	public static String getAyahText(int sura, int ayah)
	{
		return verses[sura - 1][ayah - 1];
	}
}
