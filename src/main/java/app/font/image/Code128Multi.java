package app.font.image;

/** Code 128 barcode with an FNC1 code before each part of the text.
 */
public class Code128Multi extends Code128 {
	static final char FNC1_CHAR = 0x00b9;

	public Code128Multi(String... parts) {
		super(FNC1_CHAR, joinWithFnc1(parts));
	}
	
	/** Adds the appropriate FNC1 markers to the code symbols. */
	private static String joinWithFnc1(String[] parts) {
		StringBuilder joined = new StringBuilder();
		for (String part: parts) {
			// Every part, the first included, is preceded by FNC1; no parts give empty data.
			joined.append(FNC1_CHAR);
			joined.append(part);
		}
		return joined.toString();
	}
}
