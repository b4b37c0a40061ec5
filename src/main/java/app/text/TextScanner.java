package app.text;

/**
 *  TextScanner – Abstract base class for a text scanner, that can be used as a basis for parsing
 *      human-readable data formats.
 */

public abstract class TextScanner
	{
	/** Maximum number of simultaneous marks (back-tracks). */
	protected static final int MAX_MARKS = 20;

	/** The text being scanned. */
	protected String text;
	/** The current character scanned. */
	protected char current;
	/** The current column in the scanned text. The first column is 1. */
	protected int column;
	/** The current line in the scanned text. The first line is line 1. */
	protected int line;
	/** The number of marks (back-tracks) set. */
	int markCount;
	/** The current position in the text being scanned. */
	int position;
	/** The mark stack. */
	PositionedChar[ ] marks;
	/** The lines stored with the marks. */
	private final int[ ] markLines = new int[MAX_MARKS];
	/** The columns stored with the marks. */
	private final int[ ] markColumns = new int[MAX_MARKS];

	/**
	 * Creates a new text scanner for the specified text.
	 *
	 * @param text The text to scan.
	 */

	public TextScanner(String text)
		{
		this.text = text;
		this.position = 0;
		this.current = 0;
		this.line = 1;
		this.column = 0;
		this.markCount = 0;
		this.marks = new PositionedChar[MAX_MARKS];
		// Loads the first character so that current is valid at once. An empty text makes atEnd()
		// true immediately.
		this.advance();
		}

	/** Checks, if c is a decimal point character. */
	public abstract boolean isDecimalPoint(char c);

	/**
	 * Checks if the specified character is a valid word character (name character).
	 *
	 * @param c The character to check.
	 * @param first True for the first character of the name.
	 * @return True if the character is valid.
	 */
	public abstract boolean isNameChar(char c, boolean first);

	/** Decodes the specified character of unquoted text, or returns '\0' if it does not belong to it. */
	public abstract char decodeChar(char c);

	/**
	 * Checks, if the specified character is a quote like " or '.
	 *
	 * @param c The character to check.
	 * @return True if the character is a quotation character.
	 */

	public abstract boolean isQuote(char c);

	/**
	 * Returns the scanned character represented by an escape sequence (e.g. '\n').
	 *
	 * @param c The characat to unescape.
	 * @param quote The quoted-pair quote character (e.g. a single quote apostrophe or a double quote).
	 * @return The unescaped scanned character, or '\0' if the character doesn't start an escape sequence.
	 */
	public abstract char unescape(char c, char quote);

	/**
	 * Returns te current line number (the first line is 1).
	 *
	 * @return – The current line number.
	 */

	public int getLine()
		{
		return this.line;
		}

	/**
	 * Returns the scanner column position (the first column is 1).
	 *
	 * @return The scanner column position.
	 */

	public int getColumn()
		{
		return this.column;
		}

	/** Stores the current scanner position, so that it can be restored later with restore(). */
	public void mark()
		{
		// Marks beyond MAX_MARKS are counted but not stored. Restoring one of them only lowers the
		// count and leaves the position unchanged.
		if (this.markCount < MAX_MARKS)
			{
			this.marks[this.markCount] = new PositionedChar(this.position, this.current);
			this.markLines[this.markCount] = this.line;
			this.markColumns[this.markCount] = this.column;
			}

		this.markCount++;
		}

	/**
	 * Restores the last scanner position, stored with mark(), and removes it from the mark stack.
	 * If no mark was set, does nothing.
	 */
	public void restore()
		{
		if (this.markCount > 0)
			{
			this.markCount--;

			if (this.markCount < MAX_MARKS)
				{
				// Position, current, line and column are all returned to their marked values.
				this.position = this.marks[this.markCount].pos;
				this.current = this.marks[this.markCount].ch;
				this.line = this.markLines[this.markCount];
				this.column = this.markColumns[this.markCount];
				// Clearing the slot drops the reference held by the stack.
				this.marks[this.markCount] = null;
				}
			}
		}

	/** Removes the last scanner position, stored with mark(), from the mark stack without restoring it's position. */
	public void discardMark() {
		if (this.markCount > 0) {
			this.markCount--;

			if (this.markCount < MAX_MARKS)
				this.marks[this.markCount] = null;
			}
		}

	/**
	 * Advances to the next character. The current character (the one on which the scanner have arrived)
	 * can be retrieved from the {@code current} property.
	 * At the end of the text, {@code current} will be 0.
	 */
	public void advance()
		{
		// position always indexes the next unread character. At the end, current becomes 0 and
		// position no longer moves.
		this.current = this.position < this.text.length() ? this.text.charAt(this.position++) : 0;

		if (this.current == '\n')
			{
			this.line++;
			this.column = 0;
			}
		else
			this.column++;
		}

	/**
	 * Checks if we have reached the end of text (the current scanner character is '\0').
	 *
	 * @return True if we have reached the end of text being scanned.
	 */
	public boolean atEnd()
		{
		// A NUL character inside the text is indistinguishable from the end of text.
		if(this.current == '\0')
			return true;

		return false;
		}

	/**
	 * Advances the scanner position to the nearest non-whitespace character in the text
	 * by advancing the scanner through whitespace until a non-whitespace character is found or the end of text is reached.
	 */
	public void skipWhitespace()
		{
		// Only space, tab, CR and LF count as whitespace here.
		while (this.current == ' ' || this.current == '\t' || this.current == '\r' || this.current == '\n')
			this.advance();
		}

	/**
	 * Skips whitespace and checks if the current character then matches the specified character.
	 * The scanner does not advance past the character.
	 *
	 * @param c The character to check.
	 */

	public boolean matches(char c) {
		this.skipWhitespace();

		if (this.current == c)
			return true;

		return false;
		}

	/**
	 * Accepts the specified character, if it is the current one (after skipping whitespace).
	 *
	 * @param c The character to accept.
	 * @return True if the character is accepted, false if not.
	 */
	public boolean accept(char c)
		{
		this.skipWhitespace();

		if (this.current == c)
			{
			this.advance();
			return true;
			}

		return false;
		}

	/**
	 * Checks if the source begins with the specified text. If so, it advances scanner accordingly.
	 *
	 * @param text A fixed text being searched for in the source.
	 * @return True if the source does contain the fixed text, false if not.
	 */

	public boolean acceptLiteral(String text)
		{
		this.skipWhitespace();
		// The mark is set after the whitespace skip, so a failed match still leaves the whitespace
		// consumed. An empty literal always matches.
		this.mark();

		for (int i = 0; i < text.length(); i++)
			{
			if (this.current != text.charAt(i))
				{
				this.restore();
				return false;
				}

			this.advance();
			}

		this.discardMark();
		return true;
		}

	/**
	 * Reads an integer number from the current position. Skips initual whitespace, sign character and all digits
	 * until a non-digit character is found. If no integer is found, does not change scanner position.
	 * Then tries to read the integer value from the skipped characters.
	 *
	 * @return Parsed mumber, or Long.MIN_VALUE if no number (only whitespace) is found.
	 */

	public long readLong()
		{
		boolean number = false;
		long result = 0;
		long sign = 1;

		this.skipWhitespace();
		// The mark lets a lone sign with no digits be undone.
		this.mark();

		if (this.current == '+')
			this.advance();
		else if (this.current == '-')
			{
			sign = -1;
			this.advance();
			}

		while (this.current >= '0' && this.current <= '9')
			{
			number = true;
			// No digit limit applies. Values past the long range wrap according to long
			// arithmetic.
			result = result * 10 + this.current - '0';
			this.advance();
			}

		if (number)
			{
			this.discardMark();
			return result * sign;
			}

		// Long.MIN_VALUE is the "no number" result, so callers must test for it rather than for
		// zero.
		this.restore();
		return Long.MIN_VALUE;
		}

	/**
	 * Reads a floating-point number from the current position. Skips initial whitespace, an optional sign and then
	 * reads digits and at most one decimal point. If no number is found, the scanner position is restored.
	 *
	 * @return Parsed number, or Double.NaN if no number is found.
	 */
	public double readDouble()
		{
		boolean number = false;
		boolean digit;
		double result = 0;
		double decimals = 0;
		double sign = 1;

		this.skipWhitespace();
		this.mark();

		if (this.current == '+')
			this.advance();
		else if (this.current == '-')
			{
			sign = -1;
			this.advance();
			}

		while (true)
			{
			digit = this.current >= '0' && this.current <= '9';

			if (!digit && !this.isDecimalPoint(this.current))
				break;

			if (digit)
				{
				number = true;
				result = result * 10 + this.current - '0';
				// decimals is 0 before the point, 1 at the point, and is multiplied by 10 per
				// fraction digit. For example, "12.34" gives 1234 / 100.
				decimals *= 10;
				}
			else if (decimals < 1)
				decimals = 1;
			else
				{
				// A second decimal point discards the whole number, not just the rest of it.
				this.restore();
				return Double.NaN;
				}

			this.advance();
			}

		if (number)
			{
			this.discardMark();
			// decimals < 1 means no point was seen. For example, "12." gives 12 / 1 and ".5" gives
			// 5 / 10.
			return sign * (decimals < 1 ? result : result / decimals);
			}

		this.restore();
		return Double.NaN;
		}

	/**
	 * Reads and returns a name from the current scanner position. Skips initial whitespace and then reads
	 * valid name characters, as determined by {@code isNameChar}, until the first invalid name character is found.
	 *
	 * @return The parsed name, or null if no valid name characters are found.
	 */

	public String readName()
		{
		StringBuilder builder = new StringBuilder();
		boolean first = true;

		this.skipWhitespace();

		// first is true only for the first character tested.
		while (this.isNameChar(this.current, first))
			{
			first = false;
			builder.append(this.current);
			this.advance();
			}

		return builder.length() == 0 ? null : builder.toString();
		}

	/**
	 * Reads a text token from the current position if one exists. Skips initial whitespace. Takes all consecutive
	 * characters accepted by {@code decodeChar} from the scanner and decodes them. Returns them as a string.
	 *
	 * @return The scanned and decoded text, or null if empty (except whitespace).
	 */
	public String readDecodedText()
		{
		StringBuilder builder = new StringBuilder();
		char c;

		this.skipWhitespace();

		// decodeChar returning '\0' ends the token. The position is not restored when nothing was
		// read.
		while ((c = this.decodeChar(this.current)) != '\0')
			{
			builder.append(c);
			this.advance();
			}

		return builder.length() == 0 ? null : builder.toString();
		}

	/**
	 * Reads a quoted value from the current scanner position. Skips initial whitespace and checks if the
	 * next character is a quote character (determined by {@code isQuote(char)}). If so, takes all characters until
	 * the next matching quote character, decodes them (by resolving any quoted pair), and returns them as a string.
	 * If the quoted text is not terminated, restores the scanner position.
	 *
	 * @return The decoded quoted string, or null if no quoted string is found.
	 */

	public String readQuoted()
		{
		char quote;
		char c;
		boolean closed = false;

		this.skipWhitespace();

		if (this.isQuote(this.current))
			{
			// The mark sits on the opening quote, so an unterminated string leaves the scanner
			// there.
			this.mark();
			StringBuilder builder = new StringBuilder();
			quote = this.current;
			this.advance();

			while (this.current != '\0')
				{
				// unescape must return a non-zero value for ordinary characters to keep them. A
				// '\0' result for anything other than the closing quote drops that character.
				c = this.unescape(this.current, quote);

				if (c == '\0')
					{
					if (this.current == quote)
						{
						this.advance();
						closed = true;
						break;
						}
					}
				else
					builder.append(c);

				this.advance();
				}

			if (!closed)
				{
				this.restore();
				return null;
				}

			this.discardMark();
			return builder.toString();
			}

		return null;
		}

	/**
	 * Reads either a quoted value or a decoded text token from the current scanner position.
	 *
	 * @return The parsed value, or null if no value was found.
	 */
	public String readValue()
		{
		this.skipWhitespace();

		// The first character decides which reader is used. A value starting with a quote that is
		// never closed yields null rather than falling back to unquoted text.
		return this.isQuote(this.current) ? this.readQuoted() : this.readDecodedText();
		}
	}
