package com.jalrino.equran.english.lite;

import java.text.Normalizer;
import java.util.HashSet;
import java.util.Locale;

/**
 * Sura names and ayah counts (read with the text, see ArabicText), the list of well-known ayahs
 * on the main screen, and the letter and word statistics of the statistics screen.
 * The statistics are counted once, when this class is first used, from ArabicText's text in
 * Unicode NFC form (so an alef with a madda sign is the letter alef madda). Alef wasla counts as
 * alef. A word is a space-separated piece of an ayah that holds any of the 36 letters; words
 * without repetition (WWR) are the distinct words of a sura, told apart by their letters alone.
 */
public class SuraNames {

	/** Sura names, 0-based: names[0] is sura 1. */
	public static final String[] names = new String[114];

	/** "sura | label | ayah" for each well-known ayah of the main list. */
	public static final String[] entries = {
		"1 | Al-Fatihah, the Opener | 1",
		"2 | Ayat al-Kursi, the Throne Verse | 255",
		"2 | The last two ayahs of Al-Baqarah | 285",
		"18 | The first ten ayahs of Al-Kahf | 1",
		"24 | Ayat an-Nur, the Light Verse | 35",
		"59 | The last ayahs of Al-Hashr | 22",
		"112 | Al-Ikhlas, the Sincerity | 1",
		"113 | Al-Falaq, the Daybreak | 1",
		"114 | An-Nas, Mankind | 1",
	};

	/**
	 * The letters of the statistics items 1 to 36: the 28 letters, then hamza and its seats,
	 * ta marbuta and alef maqsura.
	 */
	static final String LETTERS = "\u0627\u0628\u062A\u062B\u062C\u062D\u062E\u062F\u0630\u0631\u0632\u0633\u0634\u0635"
			+ "\u0636\u0637\u0638\u0639\u063A\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u064A"
			+ "\u0621\u0623\u0625\u0622\u0624\u0626\u0629\u0649";

	/** letterCounts[item - 1][sura - 1]: how often a letter stands in a sura. */
	private static final int[][] letterCounts = new int[36][114];
	private static final int[] letterTotals = new int[36];
	private static final int[] letterCount = new int[114];
	private static final int[] wordCount = new int[114];
	private static final int[] wwrCount = new int[114];
	private static int letterTotal, wordTotal, wwrTotal, verseTotal;

	static {
		for (int s = 0; s < 114; s++)
			names[s] = ArabicText.suraInfo[s][0];
		countLetters();
	}

	/** Per letter item (1-36), the count in each sura, 0-based: itemCountsN[sura - 1]. */
	public static int[] itemCounts1 = letterCounts[0], itemCounts2 = letterCounts[1], itemCounts3 = letterCounts[2], itemCounts4 = letterCounts[3],
			itemCounts5 = letterCounts[4], itemCounts6 = letterCounts[5], itemCounts7 = letterCounts[6], itemCounts8 = letterCounts[7],
			itemCounts9 = letterCounts[8], itemCounts10 = letterCounts[9], itemCounts11 = letterCounts[10], itemCounts12 = letterCounts[11],
			itemCounts13 = letterCounts[12], itemCounts14 = letterCounts[13], itemCounts15 = letterCounts[14], itemCounts16 = letterCounts[15],
			itemCounts17 = letterCounts[16], itemCounts18 = letterCounts[17], itemCounts19 = letterCounts[18], itemCounts20 = letterCounts[19],
			itemCounts21 = letterCounts[20], itemCounts22 = letterCounts[21], itemCounts23 = letterCounts[22], itemCounts24 = letterCounts[23],
			itemCounts25 = letterCounts[24], itemCounts26 = letterCounts[25], itemCounts27 = letterCounts[26], itemCounts28 = letterCounts[27],
			itemCounts29 = letterCounts[28], itemCounts30 = letterCounts[29], itemCounts31 = letterCounts[30], itemCounts32 = letterCounts[31],
			itemCounts33 = letterCounts[32], itemCounts34 = letterCounts[33], itemCounts35 = letterCounts[34], itemCounts36 = letterCounts[35];

	private static void countLetters()
	{
		HashSet<String> allWords = new HashSet<String>();
		for (int s = 0; s < 114; s++) {
			HashSet<String> suraWords = new HashSet<String>();
			for (int a = 1; a <= getAyahCount(s + 1); a++) {
				String text = Normalizer.normalize(ArabicText.getAyahText(s + 1, a), Normalizer.Form.NFC);
				for (String token : text.split(" ")) {
					StringBuilder word = new StringBuilder();
					for (int i = 0; i < token.length(); i++) {
						char c = token.charAt(i) == '\u0671' ? '\u0627' : token.charAt(i);
						int item = LETTERS.indexOf(c);
						if (item >= 0) {
							word.append(c);
							letterCounts[item][s]++;
							letterTotals[item]++;
						}
					}
					if (word.length() > 0) {
						wordCount[s]++;
						letterCount[s] += word.length();
						suraWords.add(word.toString());
					}
				}
			}
			wwrCount[s] = suraWords.size();
			allWords.addAll(suraWords);
			letterTotal += letterCount[s];
			wordTotal += wordCount[s];
			verseTotal += getAyahCount(s + 1);
		}
		wwrTotal = allWords.size();
	}

	private static String percentage(int part, int whole)
	{
		return String.format(Locale.US, "%.2f%%", 100.0 * part / whole);
	}

	public static String getSuraName(int sura)
	{
		return names[sura - 1];
	}

	/**
	 * "Sura n: name (meaning)".
	 */
	public static String getSuraTitle(int sura)
	{
		String[] info = ArabicText.suraInfo[sura - 1];
		return "Sura " + sura + ": " + info[0] + " (" + info[2] + ")";
	}

	public static int getAyahCount(int sura)
	{
		return ArabicText.transliteration[sura - 1].length;
	}

	public static String getEntry(int position)
	{
		return entries[position];
	}

	public static int getLetterCount(int sura)
	{
		return letterCount[sura - 1];
	}

	public static int getWordCount(int sura)
	{
		return wordCount[sura - 1];
	}

	public static int getWwrCount(int sura)
	{
		return wwrCount[sura - 1];
	}

	public static String getLetterPercentage(int sura)
	{
		return percentage(letterCount[sura - 1], letterTotal);
	}

	/** Against the distinct words of the whole Quran. */
	public static String getWwrPercentage(int sura)
	{
		return percentage(wwrCount[sura - 1], wwrTotal);
	}

	public static String getWordPercentage(int sura)
	{
		return percentage(wordCount[sura - 1], wordTotal);
	}

	public static String getVersePercentage(int sura)
	{
		return percentage(getAyahCount(sura), verseTotal);
	}

	/**
	 * "letter total percentage rank" of a letter item (1-36) over the whole Quran; rank 1 is the
	 * most frequent letter.
	 */
	public static String getLetterStatistics(int item)
	{
		int rank = 1;
		for (int total : letterTotals)
			if (total > letterTotals[item - 1])
				rank++;
		return LETTERS.charAt(item - 1) + " " + letterTotals[item - 1] + " "
				+ percentage(letterTotals[item - 1], letterTotal) + " " + rank;
	}
}
