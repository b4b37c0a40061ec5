package app.text;

/**
 * A CharScanner that reads double-quoted text, which ends at the next double quote.
 */
public class StringScanner extends CharScanner {

	public StringScanner(String text) {
		super(text);
	}

	@Override
	public boolean isQuote(char c) {
		return c == '"';
	}

	@Override
	public char unescape(char c, char quote) {
		return c == quote ? '\0' : c;
	}
}
