package app.font.image;

public class Code128 extends Barcode {
	
	static final int[] PATTERNS = {
		// Each value holds the six bar and space widths of one code symbol as 4-bit units
		2171426, 2236706, 2236961, 1184291, 1184546, 1249826, 1188371, 1188626, 1253906, 2232851,
		2233106, 2298386, 1122866, 1188146, 1188401, 1126946, 1192226, 1192481, 2241041, 2232626,
		2232881, 2175506, 2240786, 3219761, 3215906, 3281186, 3281441, 3219986, 3285266, 3285521,
		2171171, 2171681, 2302241, 1119011, 1249571, 1250081, 1123091, 1253651, 1254161, 2167571,
		2298131, 2298641, 1122611, 1123121, 1253681, 1126691, 1127201, 1257761, 3223841, 2167601,
		2298161, 2175251, 2175761, 2175281, 3215651, 3216161, 3346721, 3219731, 3220241, 3350801,
		3227921, 2233361, 4395281, 1118756, 1119266, 1184036, 1184801, 1315106, 1315361, 1122836,
		1123346, 1188116, 1188881, 1319186, 1319441, 2363921, 2232596, 4272401, 2363666, 1261841,
		1118786, 1184066, 1184321, 1131026, 1196306, 1196561, 4264466, 4329746, 4330001, 2171201,
		2179361, 4268321, 1118531, 1119041, 1249601, 1130771, 1131281, 4264211, 4264721, 1126721,
		1130801, 3215681, 4264241, 2167826, 2167316, 2167346
		};
	static final int MAX_DATA_LENGTH = 80;
	/** Checksum accumulator while we traverse the sequence of code symbols. */
	int checksum;
	/** Keeps track of the number of previous symbols for computing the final checksum. */
	int codeIndex;
	/** Character that is encoded as FNC1, or '\0' for none. */
	char escapeChar;
	
	public Code128(String data) {
		this('\0', data);
	}
	
	public Code128(char escapeChar, String data) {
		// Allows three bytes per character plus fixed room for the quiet zone, start, checksum and
		// stop; longer data is cut to MAX_DATA_LENGTH.
		super((data.length() < MAX_DATA_LENGTH) ? (data.length() * 3 + 20) : (MAX_DATA_LENGTH * 3 + 20));
		this.escapeChar = escapeChar;
		if (data.length() > MAX_DATA_LENGTH) data = data.substring(0, MAX_DATA_LENGTH);
		int len = data.length();
		appendValue(0x0a);  // Leading quiet zone of 10 units
		// Starts in code set C (105) when the data opens with a four-digit run, otherwise in code
		// set B (104).
		boolean numMode = hasDigitRun(data, 0);
		appendCode(numMode ? 105 : 104);
		
		for (int i = 0; i < len; i++) {
			char c = data.charAt(i);
			// Characters outside printable ASCII, other than the escape, are encoded as '?'.
			if ((c < ' ' || c > '~') && c != escapeChar) c = '?';
			if (!numMode && hasDigitRun(data, i)) {
				numMode = true;
				appendCode(99);
			}
			if (numMode) {
				// A digit without a partner, like the 5 in "12345", falls through to code 100 and
				// is sent in code B as 21.
				char c1 = (i + 1 < len) ? data.charAt(i + 1) : '\0';
				if (c >= '0' && c <= '9' && c1 >= '0' && c1 <= '9') {
					// e.g. "42" becomes the single code 42.
					appendCode((c - '0') * 10 + c1 - '0');  // Two digits: Add proper code
					i++;
				} else
				if (c == escapeChar) {
					appendCode(102);  // FNC1
				} else {
					appendCode(100);  // End numeric mode so the next char can use code B
					appendCode(c - 32);
					numMode = false;  // Reset for further processing
				}
			} else {
				appendCode((c == escapeChar) ? 102 : c - 32);
			}
		}
		// The start symbol counts once and later symbols by position: start 104 then 'A' (33)
		// gives 137, and 137 % 103 = 34.
		int check = checksum % 103;
		appendValue(PATTERNS[check]);
		appendValue(0x2331112a);  // Stop code followed by a trailing space
	}
	
	/** Returns true if a run of at least four digits, possibly interrupted by escape characters
	 *  after an even number of digits, starts at the given position.
	 */
	boolean hasDigitRun(String data, int pos) {
		// Counting stops at four digits; an escape after an odd count breaks the run, so "12",
		// escape, "34" qualifies but "1", escape does not.
		int digits = 0;
		for (int i = pos; i < data.length() && digits < 4; i++) {
			char c = data.charAt(i);
			if (c >= '0' && c <= '9') {
				digits++;
			} else if (c != escapeChar || digits % 2 == 1) {
				break;
			}
		}
		return (digits >= 4);
	}
	
	/** Appends the barcode pattern for one more code to the sequence, and updates the checksum. */
	void appendCode(int index) {
		appendValue(PATTERNS[index]);
		checksum += (codeIndex == 0) ? index : index * codeIndex;
		codeIndex++;
	}
}
