package com.jalrino.equran.english.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Html;

import com.jalrino.equran.english.lite.audio.AudioUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class QuranDataTest {

	@Test
	public void readerShowsAyahInEachScript() {
		// Script 1 unshaped (font 0), script 2 the transliteration, as the reader asks for them.
		assertEquals("\u0642\u064F\u0644\u06E1 \u0647\u064F\u0648\u064E \u0671\u0644\u0644\u0651\u064E\u0647\u064F \u0623\u064E\u062D\u064E\u062F\u064C",
				FontLoader.getVerseText(0, 1, 112, 1));
		assertEquals("Qul huwa Allahu ahadun", FontLoader.getVerseText(0, 2, 112, 1));
		assertEquals(FontLoader.getVerseText(0, 1, 114, 6), AudioUtils.getSuraAyahs(114)[5]);
	}

	@Test
	public void namesCountsAndEntries() {
		assertEquals(114, SuraNames.names.length);
		assertEquals("Al-Fatihah", SuraNames.getSuraName(1));
		assertEquals("An-Nas", SuraNames.names[113]);
		assertEquals(7, SuraNames.getAyahCount(1));
		assertEquals(7, AudioUtils.getSuraAyahs(1).length);
		int verses = 0;
		for (int s = 1; s <= 114; s++)
			verses += SuraNames.getAyahCount(s);
		assertEquals(6236, verses);
		// Every entry parses as SuraItemClickListener parses it, to an ayah that exists.
		for (String entry : SuraNames.entries) {
			int sura = Integer.valueOf(entry.substring(0, entry.indexOf("|")).trim());
			int ayah = Integer.valueOf(entry.substring(entry.lastIndexOf("|") + 1).trim());
			assertTrue(entry, ayah <= SuraNames.getAyahCount(sura));
		}
		assertEquals("2 | Ayat al-Kursi, the Throne Verse | 255", SuraNames.getEntry(1));
	}

	@Test
	public void statisticsOfSura112() {
		// Al-Ikhlas by hand: 4 + 2 + 4 + 5 words; 11 + 9 + 12 + 15 letters; lam (item 23) 12 times.
		assertEquals(47, SuraNames.getLetterCount(112));
		assertEquals(15, SuraNames.getWordCount(112));
		assertEquals(12, StatisticsActivity.getStatistic(23, 112));
		// Over the whole text lam is the most frequent letter: "letter total percentage rank".
		String[] lam = SuraNames.getLetterStatistics(23).split(" ");
		assertEquals("\u0644", lam[0]);
		assertEquals("1", lam[3]);
	}

	@Test
	public void translationLinesReadByTheLoader() throws Exception {
		// Lines of the test's own, not a class-path file: the app reads the user's file alone.
		TranslationText.lines = TranslationText.load(new ByteArrayInputStream(
				"1|1|A line of the test, <b> & \"this\"\nnot an ayah line\n2|255|Allah\n".getBytes("UTF-8")));
		try {
			assertEquals("A line of the test, <b> & \"this\"",
					Html.fromHtml(TranslationText.getTranslation(1, 1)).toString());
			assertEquals("Allah", TranslationText.getTranslation(2, 255));
			assertEquals("", TranslationText.getTranslation(1, 2));
		} finally {
			TranslationText.lines = null;
		}
	}
}
