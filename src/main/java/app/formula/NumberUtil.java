/*
 * Numeric helpers: a tolerant double comparison and a search for the highest set bit, driven by
 * the two tables.
 */
package app.formula;

public class NumberUtil {

	static final int
		MIN_EXPONENT = -250,
		DEFAULT_PRECISION = 34;
	/**
	 * Each mask covers the upper half of a window of 2, 4, 8, 16, 32 or 64 bits; BIT_MASKS holds
	 * the matching shift widths.
	 */
	static final long[] POWERS_OF_TWO = new long[]{
		2,
		0b1100,
		0b11110000,
		0b1111111100000000,
		0b11111111111111110000000000000000L,
		0b1111111111111111111111111111111100000000000000000000000000000000L
	};
	static final int[] BIT_MASKS = new int[]{1, 2, 4, 8, 16, 32};
	
	static int compareWithTolerance(double a, double b) {
		return compareWithPrecision(a, b, NumberUtil.DEFAULT_PRECISION);
	}
	
	/**
	 * Returns 0 when the exponent of a-b is below -250 (exact equality included) or more than
	 * precision orders below a's; for example, 1 against 1.5 gives -1.
	 */
	static int compareWithPrecision(double a, double b, int precision) {
		int ex0 = Math.getExponent(a - b);
		if(ex0 >= NumberUtil.MIN_EXPONENT 
		&& ex0 + precision >= Math.getExponent(a))
			return a < b ? -1 : +1;
		return 0;
	}
	
	/**
	 * Binary search for the highest set bit: 40 yields 5, while 0 and 1 both yield 0.
	 */
	static int bitCount(long value) {
		int result = 0;
		for(int i = 5; i >= 0; i--) {
			if((value & NumberUtil.POWERS_OF_TWO[i]) != 0) {
				int m = BIT_MASKS[i];
				value >>>= m;
				result |= m;
			}
		}
		return result;
	}
	
}
