package app.font.image;

public class Ean13 extends Barcode {
	
	static final int[][] DIGIT_PATTERNS = {
		// Per digit: left odd parity, left even parity and right-side pattern,
		// each as 4-bit space and bar widths
		{ 0x032110, 0x011230, 0x003211 },  // 0
		{ 0x022210, 0x012220, 0x002221 },  // 1
		{ 0x021220, 0x022120, 0x002122 },  // 2
		{ 0x014110, 0x011410, 0x001411 },  // 3
		{ 0x011320, 0x023110, 0x001132 },  // 4
		{ 0x012310, 0x013210, 0x001231 },  // 5
		{ 0x011140, 0x041110, 0x001114 },  // 6
		{ 0x013120, 0x021310, 0x001312 },  // 7
		{ 0x012130, 0x031210, 0x001213 },  // 8
		{ 0x031120, 0x021130, 0x003112 },  // 9
		};
	static final int[] FIRST_DIGIT_PARITY = {
		// Each value holds the parities of the six left-hand digits, one bit per digit. A set bit means left-even.
		0, 52, 44, 28, 50, 38, 14, 42, 26, 22
		};
  
	public Ean13(String data) {
		super(50);  // Includes guard bars
		// Invalid input gives check -48, leaving a barcode with no bytes and no modules.
		int check = computeCheckDigit(data) - '0';
		if (check < 0) return;
		data = data.trim();
		int firstSize = data.length();
		// A supplied check digit is dropped and replaced by the computed one.
		if (firstSize == 8 || firstSize == 13) firstSize--;    // Exclude check digit
		int[] digits = new int[firstSize + 1];
		for (int i = 0; i < firstSize; i++) digits[i] = data.charAt(i) - '0';
		digits[firstSize] = check;

		appendValue(0x00061110);  // Left terminator
		// Seven data digits are encoded as EAN-8, whose left digits always use the odd parity
		// pattern.
		if (firstSize == 7) {
			// Encode as EAN-8
			for (int i = 0; i < 8; i++) {
				if (i == 4) appendValue(0x00011111);  // Center
				appendValue(DIGIT_PATTERNS[digits[i]][i < 4 ? 0 : 2]);
			}
		} else {
			// The first digit gets no bars; its FIRST_DIGIT_PARITY entry picks the parity of the
			// next six, e.g. 1 gives 52 = 0b110100, so positions 2, 4 and 5 use even.
			int firstDigit = digits[0];
			for (int i = 0; i < 12; i++) {
				if (i == 6) appendValue(0x00011111);  // Center
				appendValue(DIGIT_PATTERNS[digits[i + 1]][(i < 6) ? (FIRST_DIGIT_PARITY[firstDigit] >> i) & 0x01 : 2]);
			}
		}
		appendValue(0x00001116);  // Right terminator
	}
	
	/** Computes the required check digit for the given number sequence. */
	public static char computeCheckDigit(String data) {
		// Weights alternate 3 and 1 so the last data digit weighs 3; "1234567" sums to 60, giving
		// '0'.
		int sum = 0;
		if (data == null) data = "";
		else data = data.trim();
		int dataSize = data.length();
		if (dataSize == 8 || dataSize == 13) dataSize--;
		// Returns char 0 for null, a wrong length or a non-digit.
		if (dataSize != 7 && dataSize != 12) return 0;
		int tripleWeightParity = (dataSize == 7) ? 0 : 1;
		for (int i = 0; i < dataSize; i++) {
			char c = data.charAt(i);
			if (c < '0' || c > '9') return 0;
			sum += (c - '0') * ((i % 2 == tripleWeightParity) ? 3 : 1);
		}
		return (char) ('0' + (10 - sum % 10) % 10);
	}
	
	/** Returns true if the given number sequence is correctly formatted for EAN. */
	public static boolean isValid(String data) {
		// Only length and digits are checked; a supplied check digit is not compared with the
		// computed one.
		return (computeCheckDigit(data) > 0);
	}
}
