/*
 * Holds one character for Arabic shaping: its source code point, up to four presentation variants,
 * a join type, and in form the variant chosen so far. ArabicShaper copies table glyphs, sets form
 * or calls advanceForm as it meets each neighbour, and swaps a lam for a ligature through
 * ligatureWith. toString then emits form as one char.
 */
package com.jalrino.equran.english.lite;

public class ArabicGlyph implements Cloneable {
	public static int ALEF_MADDA = 0x622;
	public static int ALEF_HAMZA_ABOVE = 0x623;
	public static int ALEF_HAMZA_BELOW = 0x625;
	public static int ALEF = 0x627;
	public static int LAM = 0x644;
	
	int codePoint;
	/**
	 * Equals codePoint for glyphs built from a code point alone; for six-argument glyphs it is 0
	 * until the shaper sets it.
	 */
	int form;
	boolean hasForms = false;
	
	/* Four possible forms */
	int isolatedForm;
	int initialForm;
	int medialForm;
	int finalForm;
	
	int joinType; // 2 = non-joining
	
	public ArabicGlyph(int codePoint) {
		this.codePoint = codePoint;
		this.form = codePoint;
		this.hasForms = false;
	}
	
	public ArabicGlyph(
			int codePoint, 
			int isolatedForm, 
			int initialForm, 
			int medialForm, 
			int finalForm,
			int joinType) {
		this.codePoint = codePoint;
		
		this.isolatedForm = isolatedForm;
		this.initialForm = initialForm;
		this.medialForm = medialForm;
		this.finalForm = finalForm;
		this.joinType = joinType;
		
		this.hasForms = true;
	}
	
	/**
	 * Returns a new glyph without forms that holds a lam-alef ligature, chosen by the alef kind
	 * and by whether this glyph is currently isolated or initial; any other code point returns
	 * this.
	 */
	public ArabicGlyph ligatureWith(int codePoint) {		
		boolean isIsolatedOrInitial = isIsolatedOrInitial();
	
		ArabicGlyph newGlyph = this;
		
		if (codePoint == ArabicGlyph.ALEF_MADDA) {
			int newForm = 
				isIsolatedOrInitial ? 0xFEF5 : 0xFEF6;
			newGlyph = new ArabicGlyph(newForm);
		}
		else if (codePoint == ArabicGlyph.ALEF_HAMZA_BELOW) {
			int newForm = 
				isIsolatedOrInitial ? 0xFEF9 : 0xFEFA;
			newGlyph = new ArabicGlyph(newForm);
		}
		else if (codePoint == ArabicGlyph.ALEF_HAMZA_ABOVE) {
			int newForm = 
				isIsolatedOrInitial ? 0xFEF7 : 0xFEF8;
			newGlyph = new ArabicGlyph(newForm);
		}
		else if (codePoint == ArabicGlyph.ALEF) {
			int newForm = 
				isIsolatedOrInitial ? 0xFEFB : 0xFEFC;
			newGlyph = new ArabicGlyph(newForm);
		}
		
		return newGlyph;
	}
	
	public boolean isIsolatedOrInitial() {
		return (form == initialForm || form == isolatedForm);
	}
	
	public boolean isNonJoining() {
		return joinType == 2;
	}
	
	/**
	 * Steps toward joining the next glyph: 0 becomes isolated, isolated becomes initial, final
	 * becomes medial, and initial and medial stay as they are.
	 */
	public void advanceForm() {
		if (form == 0) {
			form = isolatedForm;
		}
		else if (form == isolatedForm) {
			form = initialForm;
		}
		else if (form == finalForm) {
			form = medialForm;
		}
	}
	
	public Object clone() {
		return this.copy();
	}
	
	public boolean isLam() {
		return codePoint == ArabicGlyph.LAM;
	}
	
	public boolean isAlef() {
		return codePoint == ArabicGlyph.ALEF || 
			codePoint == ArabicGlyph.ALEF_HAMZA_BELOW || 
			codePoint == ArabicGlyph.ALEF_HAMZA_ABOVE || 
			codePoint == ArabicGlyph.ALEF_MADDA;
	}
	
	/**
	 * The copy always has hasForms true and form 0, whatever this glyph's state.
	 */
	public ArabicGlyph copy() {
		return new ArabicGlyph(codePoint, isolatedForm, initialForm, medialForm, finalForm, joinType);
	}
	
	public String toString() {
		return (char) form + "";
	}
}
