package app.text;

/**
 * The Base64 alphabet and line breaking that Base64Util encodes with.
 */
public enum Base64Option {
	BASIC, URL, MIME
}
