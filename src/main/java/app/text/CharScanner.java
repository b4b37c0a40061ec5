package app.text;

/**
 * A TextScanner over plain text: names are letters, digits, '_' and '-' (not first), the decimal
 * point is '.', and unquoted text runs up to whitespace or one of the separators "@:/".
 */
public abstract class CharScanner extends TextScanner {

	public CharScanner(String text) {
		super(text);
	}

	@Override
	public boolean isDecimalPoint(char c) {
		return c == '.';
	}

	@Override
	public boolean isNameChar(char c, boolean first) {
		return Character.isLetterOrDigit(c) || c == '_' || (!first && c == '-');
	}

	@Override
	public char decodeChar(char c) {
		return c <= ' ' || c == '@' || c == ':' || c == '/' ? '\0' : c;
	}
}
