package app.text;

/**
 * UriCharRule – Token rules for URI-encoded text.
 */

public class UriCharRule extends TokenRules {
	/** Resets the rules so they can be used with another stream. */
	public void reset()
		{}

	/** Checks, if c is a decimal point character. */
	@Override
	public boolean isDecimalPoint(char c)
		{
		if (c == '.')
			return true;

		return false;
		}

	/** Checks if the specified character is a valid URI character. */
	@Override
	public boolean isIdentifierChar(char c, boolean first)
		{
		if (!first && c >= '0' && c <= '9')
			return true;

		if (c >= 'a' && c <= 'z')
			return true;

		if (c >= 'A' && c <= 'Z')
			return true;

		if (c == '-')
			return true;

		return false;
		}

	/** Checks, if the specified character is a quote like " or '. */
	@Override
	public boolean isQuote(char c)
		{
		// Quoted values never start under these rules.
		return false;
		}

	/** Reads a hexadecimal digit and returns its value, or -1 if it is not one. */
	protected int hexValue(TextScanner2 scanner) {
		char c = scanner.current;

		// The character is consumed whether or not it is a hex digit.
		scanner.advance();

			if (c >= '0' && c <= '9')
				return c - '0';
			else if (c >= 'a' && c <= 'f')
				return c - 'a' + 10;
			else if (c >= 'A' && c <= 'F')
				return c - 'A' + 10;
			else
				return -1;
		}

	/**
	 * Reads a character from the scanner and decodes it. Letters, digits, '_', '+', '-' and '.' are taken as they are,
	 * a '%' followed by two hexadecimal digits is decoded.
	 *
	 * @return The decoded character, or 0 if end of text reached, or not a word character.
	 */
	@Override
	public char readWordChar(TextScanner2 scanner) {
		char c = scanner.current;

		if (c >= '0' && c <= '9')
			return c;
		else if (c >= 'a' && c <= 'z')
			return c;
		else if (c >= 'A' && c <= 'Z')
			return c;
		else if (c == '_' || c == '+' || c == '-' || c == '.')
			return c;
		else if (c == '%')
			{
			int i1, i2;

			// The mark lets a malformed escape be undone back to the '%'.
			scanner.mark();
			scanner.advance();
			i1 = this.hexValue(scanner);
			i2 = this.hexValue(scanner);

			if (i1 < 0 || i2 < 0)
				{
				scanner.restore();
				return 0;
				}

			// Two hex digits give 0..255. For example, "%2a" gives 2×16 + 10 = 42. "%00" decodes
			// to 0, the same as the no-match result.
			return (char) (i1 * 16 + i2);
			}

		return 0;
		}

	/**
	 * Quoted text is not supported by these rules.
	 *
	 * @param quote The quote character.
	 * @return Always 0.
	 */
	@Override
	public char readQuotedChar(TextScanner2 scanner, char quote) {
		return 0;
	}

	/**
	 * Writes the special characters to the writer as they are.
	 *
	 * @param writer The text writer.
	 * @param quote The quote character.
	 * @param specials The special characters to write.
	 */
	@Override
	public void writeEscaped(IndentedWriter writer, char quote, String specials)
		{
		// The quote is ignored and specials are written unchanged.
		writer.writeString(specials);
		}
	}
