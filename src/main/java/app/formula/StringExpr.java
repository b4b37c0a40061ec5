/*
 * Base of string-valued expressions. evaluateLong and evaluateInt serve as tie-break keys in
 * collated comparisons and default to MIN_VALUE.
 */
package app.formula;

public abstract class StringExpr {

	static final int SHORT_LEN = 4, LONG_LEN = 8;
	static final long PRIME_A = 1200191, PRIME_B = 983, MASK_30BIT = 0x3FFFFFFF;
	
	static final char[] ALPHABET_NO_AMBIG = "23456789abcdefghijkmnprstuvwxyz".toCharArray();
	static final char[] ALPHANUMERIC = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
	static final char[] LETTERS = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
	static final char[] DIGITS = "0123456789".toCharArray();
	
	static final int DEFAULT_LEN = 20;
	static final int CHECK_LEN = 7;
	static final int PREFIX_LEN = 4;

	public abstract String evaluateString(EvalContext c);
	
	/**
	 * With these defaults, two strings the collator finds equal also tie on both keys, which fails
	 * the ordered collated comparison.
	 */
	long evaluateLong( EvalContext c ) {
		return Long.MIN_VALUE;
	}
	
	int evaluateInt( EvalContext c ) {
		return Integer.MIN_VALUE;
	}
	
}
