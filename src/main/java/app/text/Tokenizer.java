package app.text;

/**
 * A TextScanner for settings text: names are letters, digits and '_' (no digit first), unquoted
 * literals are words of letters, digits and "_+-.:", and quoted literals use double or single
 * quotes with the backslash escapes \\ \" \' \n \r \t.
 */
public class Tokenizer extends TextScanner {

	public Tokenizer(String text) {
		super(text);
	}

	@Override
	public boolean isDecimalPoint(char c) {
		return c == '.';
	}

	@Override
	public boolean isNameChar(char c, boolean first) {
		return Character.isLetter(c) || c == '_' || (!first && Character.isDigit(c));
	}

	@Override
	public char decodeChar(char c) {
		return c != '\0' && (Character.isLetterOrDigit(c) || "_+-.:".indexOf(c) >= 0) ? c : '\0';
	}

	@Override
	public boolean isQuote(char c) {
		return c == '"' || c == '\'';
	}

	@Override
	public char unescape(char c, char quote) {
		if (c == quote) {
			return '\0';
		}
		if (c != '\\') {
			return c;
		}
		// The backslash is consumed here; readQuoted then steps past the escaped character.
		advance();
		switch (current) {
		case 'n':
			return '\n';
		case 'r':
			return '\r';
		case 't':
			return '\t';
		default:
			return current;
		}
	}
}
