/*
 * Converts text into presentation-form code points. Each character gets the variant its neighbours
 * call for, a lam followed by an alef becomes one ligature code point, and digit runs are split
 * off and reversed. shapeText separates digits from other characters with spaces and splits the
 * result into lines. shapeLine splits each line on single whitespace characters. shapeWord turns a
 * word into a list of ArabicGlyph copies, which the recursive shapeFrom changes and shrinks in
 * place. The three static tables are only read after class initialisation.
 */
package com.jalrino.equran.english.lite;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ArabicShaper {
	/**
	 * Code points removed from a word during shaping; they take no slot in the output.
	 */
	private static final List ignoredChars;
	/**
	 * Code points skipped when shapeFrom looks for the glyph before or at the current position, so
	 * letters on either side of them still join.
	 */
	private static final List joiningChars;
	/**
	 * Maps a source code point to a template glyph with its four variants and join type. In every
	 * row with join type 2, initial equals isolated and medial equals final, so advanceForm never
	 * changes such a glyph's output. Several keys share identical variants.
	 */
	private static final Map glyphTable;
	
	static {
		ignoredChars = new ArrayList();
		ignoredChars.add(8204);
		joiningChars = new ArrayList();
		joiningChars.add(1611);
		joiningChars.add(1612);
		joiningChars.add(1613);
		joiningChars.add(1614);
		joiningChars.add(1615);
		joiningChars.add(1616);
		joiningChars.add(1617);
		joiningChars.add(1618);
		joiningChars.add(1619);
		joiningChars.add(1620);
		joiningChars.add(1621);
		joiningChars.add(1622);
		joiningChars.add(1623);
		joiningChars.add(1624);
		joiningChars.add(1625);
		joiningChars.add(1626);
		joiningChars.add(1627);
		joiningChars.add(1628);
		joiningChars.add(1629);
		joiningChars.add(1630);
		joiningChars.add(1648);
		joiningChars.add(1750);
		joiningChars.add(1751);
		joiningChars.add(1752);
		joiningChars.add(1753);
		joiningChars.add(1754);
		joiningChars.add(1755);
		joiningChars.add(1756);
		joiningChars.add(1757);
		joiningChars.add(1758);
		joiningChars.add(1759);
		joiningChars.add(1760);
		joiningChars.add(1761);
		joiningChars.add(1762);
		joiningChars.add(1763);
		joiningChars.add(1764);
		joiningChars.add(1765);
		joiningChars.add(1766);
		joiningChars.add(1767);
		joiningChars.add(1768);
		joiningChars.add(1769);
		joiningChars.add(1770);
		joiningChars.add(1771);
		joiningChars.add(1772);
		joiningChars.add(1773);
		glyphTable = new Hashtable();
		glyphTable.put(1570, new ArabicGlyph(1570, 65153, 65153, 65154, 65154, 2));
		glyphTable.put(1571, new ArabicGlyph(1571, 65155, 65155, 65156, 65156, 2));
		glyphTable.put(1572, new ArabicGlyph(1572, 65157, 65157, 65158, 65158, 2));
		glyphTable.put(1573, new ArabicGlyph(1573, 65159, 65159, 65160, 65160, 2));
		glyphTable.put(1574, new ArabicGlyph(1574, 65161, 65163, 65164, 65162, 4));
		glyphTable.put(1575, new ArabicGlyph(1575, 65165, 65165, 65166, 65166, 2));
		glyphTable.put(1576, new ArabicGlyph(1576, 65167, 65169, 65170, 65168, 4));
		glyphTable.put(1577, new ArabicGlyph(1577, 65171, 65171, 65172, 65172, 2));
		glyphTable.put(1578, new ArabicGlyph(1578, 65173, 65175, 65176, 65174, 4));
		glyphTable.put(1579, new ArabicGlyph(1579, 65177, 65179, 65180, 65178, 4));
		glyphTable.put(1580, new ArabicGlyph(1580, 65181, 65183, 65184, 65182, 4));
		glyphTable.put(1581, new ArabicGlyph(1581, 65185, 65187, 65188, 65186, 4));
		glyphTable.put(1582, new ArabicGlyph(1582, 65189, 65191, 65192, 65190, 4));
		glyphTable.put(1583, new ArabicGlyph(1583, 65193, 65193, 65194, 65194, 2));
		glyphTable.put(1584, new ArabicGlyph(1584, 65195, 65195, 65196, 65196, 2));
		glyphTable.put(1585, new ArabicGlyph(1585, 65197, 65197, 65198, 65198, 2));
		glyphTable.put(1586, new ArabicGlyph(1586, 65199, 65199, 65200, 65200, 2));
		glyphTable.put(1587, new ArabicGlyph(1587, 65201, 65203, 65204, 65202, 4));
		glyphTable.put(1588, new ArabicGlyph(1588, 65205, 65207, 65208, 65206, 4));
		glyphTable.put(1589, new ArabicGlyph(1589, 65209, 65211, 65212, 65210, 4));
		glyphTable.put(1590, new ArabicGlyph(1590, 65213, 65215, 65216, 65214, 4));
		glyphTable.put(1591, new ArabicGlyph(1591, 65217, 65219, 65220, 65218, 4));
		glyphTable.put(1592, new ArabicGlyph(1592, 65221, 65223, 65224, 65222, 4));
		glyphTable.put(1593, new ArabicGlyph(1593, 65225, 65227, 65228, 65226, 4));
		glyphTable.put(1594, new ArabicGlyph(1594, 65229, 65231, 65232, 65230, 4));
		glyphTable.put(1600, new ArabicGlyph(1600, 1600, 1600, 1600, 1600, 4));
		glyphTable.put(1601, new ArabicGlyph(1601, 65233, 65235, 65236, 65234, 4));
		glyphTable.put(1602, new ArabicGlyph(1602, 65237, 65239, 65240, 65238, 4));
		glyphTable.put(1604, new ArabicGlyph(1604, 65245, 65247, 65248, 65246, 4));
		glyphTable.put(1605, new ArabicGlyph(1605, 65249, 65251, 65252, 65250, 4));
		glyphTable.put(1606, new ArabicGlyph(1606, 65253, 65255, 65256, 65254, 4));
		glyphTable.put(1607, new ArabicGlyph(1607, 65257, 65259, 65260, 65258, 4));
		glyphTable.put(1608, new ArabicGlyph(1608, 65261, 65261, 65262, 65262, 2));
		glyphTable.put(1609, new ArabicGlyph(1609, 65263, 65267, 65268, 65264, 4));
		glyphTable.put(1610, new ArabicGlyph(1610, 65263, 65267, 65268, 65264, 4));
		glyphTable.put(1603, new ArabicGlyph(1603, 65241, 65243, 65244, 65242, 4));
		glyphTable.put(1649, new ArabicGlyph(1649, 64336, 64336, 64337, 64337, 2));
		glyphTable.put(1657, new ArabicGlyph(1657, 64358, 64360, 64361, 64359, 4));
		glyphTable.put(1662, new ArabicGlyph(1662, 64342, 64344, 64345, 64343, 4));
		glyphTable.put(1670, new ArabicGlyph(1670, 64378, 64380, 64381, 64379, 4));
		glyphTable.put(1672, new ArabicGlyph(1672, 64392, 64392, 64393, 64393, 2));
		glyphTable.put(1681, new ArabicGlyph(1681, 64396, 64396, 64397, 64397, 2));
		glyphTable.put(1688, new ArabicGlyph(1688, 64394, 64394, 64395, 64395, 2));
		glyphTable.put(1705, new ArabicGlyph(1705, 64398, 64400, 64401, 64399, 4));
		glyphTable.put(1711, new ArabicGlyph(1711, 64402, 64404, 64405, 64403, 4));
		glyphTable.put(1722, new ArabicGlyph(1722, 64414, 64414, 64415, 64415, 2));
		glyphTable.put(1726, new ArabicGlyph(1726, 64426, 64428, 64429, 64427, 4));
		glyphTable.put(1729, new ArabicGlyph(1729, 64422, 64424, 64425, 64423, 4));
		glyphTable.put(1730, new ArabicGlyph(1730, 64420, 64420, 64421, 64421, 2));
		glyphTable.put(1740, new ArabicGlyph(1740, 65263, 65267, 65268, 65264, 4));
		glyphTable.put(1746, new ArabicGlyph(1746, 64430, 64430, 64431, 64431, 2));
		// These rows all have join type 1 and one value for all four variants, so their output
		// does not depend on position.
		glyphTable.put(48, new ArabicGlyph(48, 1776, 1776, 1776, 1776, 1));
		glyphTable.put(49, new ArabicGlyph(49, 1777, 1777, 1777, 1777, 1));
		glyphTable.put(50, new ArabicGlyph(50, 1778, 1778, 1778, 1778, 1));
		glyphTable.put(51, new ArabicGlyph(51, 1779, 1779, 1779, 1779, 1));
		glyphTable.put(52, new ArabicGlyph(52, 1780, 1780, 1780, 1780, 1));
		glyphTable.put(53, new ArabicGlyph(53, 1781, 1781, 1781, 1781, 1));
		glyphTable.put(54, new ArabicGlyph(54, 1782, 1782, 1782, 1782, 1));
		glyphTable.put(55, new ArabicGlyph(55, 1783, 1783, 1783, 1783, 1));
		glyphTable.put(56, new ArabicGlyph(56, 1784, 1784, 1784, 1784, 1));
		glyphTable.put(57, new ArabicGlyph(57, 1785, 1785, 1785, 1785, 1));
		glyphTable.put(8216, new ArabicGlyph(8216, 1564, 1564, 1564, 1564, 1));
		glyphTable.put(8217, new ArabicGlyph(8217, 1565, 1565, 1565, 1565, 1));
	}

	/**
	 * Shape the given text.
	 */
	static public String shapeText(String text) {
		// An empty text returns a single space: split yields one empty line, and shapeLine appends
		// a space after its one empty word.
		if (text == null)
			return null;
		
		String data = "";
		
		// wasLastNonDigit starts true, so a digit at the very start also gets a space before it.
		Boolean wasLastCharDigit = false,
				wasLastNonDigit = true;
		
		// Text starting with a digit gets a placeholder prefix
		if (text.length() > 0 && Character.isDigit(text.charAt(0))) {
			text = "\ufe7f" + " " + text;
		}
		
		// Separate runs of digits from other characters with a space
		for (int i=0; i<text.length(); i++) {
			// Example: "ab12c" becomes "ab 12 c", with one space before the first digit of a run
			// and one before the first non-digit after it. Character.isDigit accepts any Unicode
			// decimal digit, not only ASCII.
			if (!Character.isDigit(text.charAt(i))) {
				if (wasLastCharDigit)
					data += " " + text.substring(i, i+1);
				else
					data += text.substring(i, i+1);
				wasLastCharDigit = false;
				wasLastNonDigit = true;
			}
			else {
				if (wasLastNonDigit)
					data += " " + text.substring(i, i+1);
				else
					data += text.substring(i, i+1);
				wasLastCharDigit = true;
				wasLastNonDigit = false;
			}
		}
		
		StringBuffer data1 = new StringBuffer();
		// Lines are shaped separately and joined with a newline. split drops trailing empty lines.
		String[] lines1 = data.split("\n");
		for (int i=0; i<lines1.length; i++) {
			if (i > 0)
				data1.append("\n");
			// Each shaped line ends with the space that shapeLine adds after its last word.
			data1.append(shapeLine(lines1[i]));
		}
			
		return data1.toString();
	}
	
	/**
	 * Shape the given line.
	 */
	static private Object shapeLine(String line) {
		String[] words = null;
		
		// Splitting on a single whitespace character keeps empty words between adjacent spaces,
		// and each of them still gets one space appended, so inner spacing survives; split drops
		// trailing empty words.
		if (line != null)
			words = line.split("\\s");
		else
			words = new String[0];
 
		StringBuffer data = new StringBuffer("");
		for (int i=0; i<words.length; i++) {
			String word = shapeWord(words[i]);
			// parseInt checks the unshaped word. A digit string too large for an int, such as ten
			// nines, throws and is kept in its original order, and an empty word also takes the
			// catch path.
			try {
				// Numbers are written in reverse order
				Integer.parseInt(words[i]);
				String word1 = "";
				// Reverses char by char, so for "123" the shaped forms of 1, 2 and 3 are appended
				// in the order 3, 2, 1.
				for (int len = word.length(); len > 0; len--) {
					word1 = word1 + word.substring(len-1, len);
				}
				data.append(word1);
			}
			catch (NumberFormatException e) {
				data.append(word);
			}
			// Every word, including the last, is followed by a space.
			data.append(" ");
		}
		
		return data.toString();
	}
	
	/**
	 * Shape from the given index.
	 * 
	 * @param data The unshaped data.
	 */
	static private void shapeFrom(int index, List data) {
		// Each position and each removal adds one recursive call, so stack depth grows with the
		// word's length; recursion ends when index reaches the list size.
		if (data == null || data.size() == 0) {
			return;
		}
		
		if (index == 0) {
			// The first glyph has no predecessor. An ignored code point is removed and index 0 is
			// tried again; otherwise a glyph with forms starts isolated.
			if (ignoredChars.contains(((ArabicGlyph)data.get(index)).codePoint)) {
				data.remove(index);
				shapeFrom(index, data);
			}
			else {
				if (((ArabicGlyph) data.get(index)).hasForms) {
					((ArabicGlyph) data.get(index)).form = ((ArabicGlyph) data.get(index)).isolatedForm;
				}
				shapeFrom(index + 1, data);
			}
		}
		else {		
			if (index < data.size()) {
				ArabicGlyph previous = (ArabicGlyph) data.get(index-1);
				
				// Walks back past joiningChars entries to the nearest glyph that is not one of
				// them; if all earlier glyphs are, previous ends as the first glyph. The first
				// pass re-reads the same element.
				int i = index - 1;
				while (i>=0 && joiningChars.contains(previous.codePoint)) {
					previous = (ArabicGlyph) data.get(i);
					i = i - 1;
				}
				
				ArabicGlyph glyph = (ArabicGlyph) data.get(index);
				
				// Walks forward from index in the same way, to the first glyph not in joiningChars
				// or else to the last glyph.
				int j = index;
				while (j<data.size() && joiningChars.contains(glyph.codePoint)) {
					glyph = (ArabicGlyph) data.get(j);
					j = j + 1;
				}
				
				ArabicGlyph next;
				if (index + 1 < data.size()) {
					next = (ArabicGlyph) data.get(index + 1);
				}
				else {
					next = null;
				}
				
				int k = index + 1;
				while (next != null && k<data.size() && joiningChars.contains(next.codePoint)) {
					next = (ArabicGlyph) data.get(k);
					k = k + 1;
				}
				
				// Removal shifts later glyphs left, so the same index is shaped again rather than
				// index + 1.
				if (ignoredChars.contains(glyph.codePoint)) {
					data.remove(index);
					shapeFrom(index, data);
				}
				else if (glyph.isAlef() && previous.isLam()) {
					data.set(index - 1, previous.ligatureWith(glyph.codePoint));
					data.remove(glyph);
					shapeFrom(index, data);
				}
				else {
					// A glyph with no table entry keeps form equal to its code point and has no
					// effect on its neighbours.
					if (!glyph.hasForms) { 
						shapeFrom(index + 1, data);
					}
					else {
						/* We advance the form of the previous glyph,
						 * according to the current glyph.
						 */
						if (!previous.hasForms) {
							// A predecessor without forms, such as an unknown character or a
							// ligature, does not join, so this glyph starts isolated.
							glyph.form = glyph.isolatedForm;
							shapeFrom(index + 1, data);
						}
						else {
							// Example with three joining letters: the first starts isolated; at
							// index 1 it advances to initial and the second is set final; at index
							// 2 the second advances to medial and the third is set final.
							// Revisiting a pair past a mark leaves it unchanged, because initial
							// and medial do not advance.
							previous.advanceForm();
							
							glyph.form = 
								previous.isNonJoining() ? glyph.isolatedForm : glyph.finalForm;
							shapeFrom(index + 1, data);
						}
					}
				}	
			}
		}
	}
	
	/**
	 * Shape the given word.
	 */
	static private String shapeWord(String word) {
		// Works on UTF-16 chars, so a character outside the Basic Multilingual Plane becomes two
		// separate glyphs.
		char[] characters = word.toCharArray();
		List glyphs = new ArrayList();

		for (char c : characters) {
			// Table hits are copied, so shaping never alters the shared templates; misses become
			// glyphs without forms that pass through unchanged.
			ArabicGlyph glyph = (ArabicGlyph) glyphTable.get((int) c);
			if (glyph == null) {
				glyphs.add(new ArabicGlyph(c));
			}
			else {
				glyphs.add(glyph.copy());
			}
		}
		
		shapeFrom(0, glyphs);
		
		// The result can be shorter than the word, because ignored code points and merged lam-alef
		// pairs each lose a slot.
		char[] resultCharacters = new char[glyphs.size()];
		for (int j = 0; j < glyphs.size(); j++) {
			resultCharacters[j] = (char) ((ArabicGlyph)glyphs.get(j)).form;
		}
		
		return new String(resultCharacters);
	}
}
