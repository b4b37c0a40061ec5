package app.text;

/**
 * A reading tool for scanning forwards through a text string a few characters
 * at a time, following the rules of a TokenRules object.  Read positions can be
 * saved and restored.
 */
public abstract class TextScanner2 {
    /** Max number of saved positions. */
    protected final static int MAX_MARKS = 20;

    protected app.text.TokenRules rules;
    protected String text;
    protected char current;
    protected int line;
    protected int column;
    int markDepth;
    int position;
    app.text.SavedPosition[] marks;
    private final int[] markLines = new int[MAX_MARKS];
    private final int[] markColumns = new int[MAX_MARKS];

    
    /**
     * Opens a source text string for reading, and positions the scanner at the
     * beginning.
     * @param rules the ruleset of what to parse and how to do it
     * @param text input data
     */
    public TextScanner2(app.text.TokenRules rules, String text) {
        this.rules = rules;
        this.text = text;
        this.position = 0;
        this.current = (char) 0;
        this.line = 1;
        this.column = 1;
        this.markDepth = 0;
        this.marks = new app.text.SavedPosition[MAX_MARKS];
        // Loads the first character, so current() is valid right away, and an empty text starts at
        // the end.
        advance();
    }
    
    
    /**
     * Retrieves the line of the current position.
     * @return the line of the current position
     */
    public int getLine() {
        return this.line;
    }


    /**
     * Retrieves the column of the current position.
     * @return the column of the current position
     */
    public int getColumn() {
        return this.column;
    }


    /**
     * Saves the current read position.
     */
    public void mark() {
        SavedPosition position;

        // Marks past MAX_MARKS only raise the depth. Restoring them leaves the position unchanged,
        // which keeps mark/restore pairs balanced.
        if (this.markDepth < MAX_MARKS) {
            position = new SavedPosition(this.position, this.current);
            this.marks[this.markDepth] = position;
            this.markLines[this.markDepth] = this.line;
            this.markColumns[this.markDepth] = this.column;
        }
        this.markDepth++;
    }


    /**
     * Restores the text position to the most recently saved offset.
     */
    public void restore() {
        SavedPosition position;

        if (this.markDepth > 0) {
            this.markDepth--;
            // Only depths that were actually saved are restored.
            if (this.markDepth < MAX_MARKS) {
                position = this.marks[this.markDepth];
                this.position = position.offset;
                this.current = position.ch;
                this.line = this.markLines[this.markDepth];
                this.column = this.markColumns[this.markDepth];
                // Cleared so the slot is free for the next mark().
                this.marks[this.markDepth] = null;
            }
        }
    }


    /**
     * Discards the most recently saved mark, so that future restore() calls
     * use the previously saved marks.
     */
    public void discardMark() {
        if (this.markDepth > 0) {
            this.markDepth--;
            if (this.markDepth < MAX_MARKS) {
                this.marks[this.markDepth] = null;
            }
        }
    }


    /**
     * Advance the reading position by one source character.
     */
    public void advance() {
        // position indexes the next character to read. Past the end, current is '\0' and position
        // stops growing.
        this.current = (position < text.length()) ? text.charAt(position++) : '\0';
        if (this.current == '\n') {
            this.line++;
            this.column = 1;
        }
        else {
            this.column++;
        }
    }


    /**
     * Retrieves the currently scanned character.
     * @return the currently scanned character
     */
    public char current() {
        return this.current;
    }


    /**
     * Checks if the end of the text has been reached.
     * @return true if the end of the text has been reached
     */
    public boolean atEnd() {
        // A '\0' inside the text also reads as the end.
        return (this.current == '\0');
    }


    /**
     * Advances past a block of whitespace characters.
     */
    public void skipWhitespace() {
        while ((this.current == ' ') || (this.current == '\t') || (this.current == '\r') || (this.current == '\n')) {
            advance();
        }
    }


    /**
     * Checks if the next non-whitespace is a the specified character.  The
     * location is never advanced.
     * @param ch character to compare with
     * @return true if the next character matches
     */
    public boolean isNext(char ch) {
        // Whitespace before the character is consumed, so the position can move.
        skipWhitespace();
        return (this.current == ch);
    }


    /**
     * Advances to the next non-whitespace character if it matches the specified character.
     * @param ch character to scan for
     * @return true if the next character matched and was advanced, false otherwise
     */
    public boolean acceptChar(char ch) {
        skipWhitespace();
        if (this.current == ch) {
            advance();
            return true;
        }
        else {
            return false;
        }
    }

    
    /**
     * Advances past the specified literal if the next non-whitespace characters match it.
     * @param literal text to scan for
     * @return true if the literal matched and was advanced past, false otherwise
     */
    public boolean acceptLiteral(String literal) {
        skipWhitespace();

        // Marked after skipping whitespace, so a partial match rewinds to the literal's start but
        // the blanks stay skipped.
        this.mark();
        for (int i=0; i < literal.length(); i++ )
        {
            if (this.current != literal.charAt(i)) {
                this.restore(); // Literal doesn't match
                return false;
            }
            advance();
        }
        this.discardMark(); // Literal matched, advance
        return true;
    }

    /**
     * Reads a string of digits into a long integer value.
     * @return the long integer value, or Long.MIN_VALUE if no digits are scanned
     */
    public long readLong() {
        long number;
        long sign;
        boolean valid;

        number = 0l;
        sign = 1l;
        valid = false;

        skipWhitespace();
        mark();
        if (this.current == '+') {
            advance();
        }
        else if (this.current == '-') {
            sign = -1;
            advance();
        }

        while ((this.current >= '0') && (this.current <= '9')) {
            valid = true;
            // Digits beyond the long range wrap around without any check.
            number = (number * 10) + (this.current - '0');
            advance();
        }

        if (valid == true) {
            discardMark();
            // For example, "-42" gives sign -1 and number 42, so the result is -42.
            return sign * number;
        }
        else {
            restore();
            // A lone sign with no digits is rewound too, leaving the scanner at the sign.
            return Long.MIN_VALUE;
        }
    }


    /**
     * Reads a string of digits into a floating-point value.
     * @return the floating-point value, or Double.NaN if no digits are scanned
     */
    public double readDouble() {
        double number;
        double leakMagnitude;
        double sign;
        boolean valid;
        boolean num;

        number = 0.0d;
        leakMagnitude = 0.0d;
        sign = 1.0d;
        valid = false;

        skipWhitespace();
        mark();
        if (this.current == '+') {
            advance();
        }
        else if (this.current == '-') {
            sign = -1.0d;
            advance();
        }

        // leakMagnitude is zero until the decimal point, then the divisor for the digits read
        while( (num = ((this.current >= '0') && (this.current <= '9'))) || rules.isDecimalPoint(this.current)) {
            if(num) {
                valid = true;
                number = (number * 10.0d) + (this.current - '0');
                // Before the point leakMagnitude stays 0, and after it grows tenfold per digit. So
                // "3.25" gives 325 / 100 = 3.25.
                leakMagnitude *= 10.0d;
            } else if (leakMagnitude < 1.0) {
                leakMagnitude = 1.0;
            } else {
                restore();
                return Double.NaN;
            }
            advance();
        }

        if (valid == true) {
            discardMark();
            // A divisor below 1 means no point was seen. Both "5." and "5" give 5, and ".5" gives
            // 0.5.
            return (leakMagnitude < 1) ? (sign * number) : (sign * number / leakMagnitude);
        }
        else {
            restore();
            return Double.NaN;
        }
    }


    /**
     * Reads a keyword and returns it in the original case.
     * @return the keyword, in its original case, or null if no valid characters are scanned
     */
    public String readIdentifier() {
        StringBuilder keyword;
        boolean first;

        keyword = new StringBuilder();

        skipWhitespace();
        first = true;
        // No mark is needed, because a failed read consumes nothing but whitespace.
        while (rules.isIdentifierChar(this.current, first)) {
            keyword.append(this.current);
            advance();
            first = false;
        }

        return (keyword.length() == 0) ? null : keyword.toString();
    }


    /**
     * Reads unquoted text to the end of the word according to the ruleset.
     * @return the word, or null if no word characters are read
     */
    public String readPlainWord() {
        StringBuilder word;
        char ch;

        word = new StringBuilder();

        skipWhitespace();
        // readWordChar only inspects the current character, so the loop does the advancing.
        while ((ch = rules.readWordChar(this)) != '\0') {
            word.append(ch);
            advance();
        }

        return (word.length() == 0) ? null : word.toString();
    }


    /**
     * Reads a block of quoted text up to the end quote according to the ruleset,
     * or if no quote character is at the current location, returns null with
     * no characters scanned.
     * @return the quoted text, or null if no opening quote is detected
     */
    public String readQuoted() {
        StringBuilder word;
        char ch;
        char quote;
        boolean closed;

        skipWhitespace();
        if (rules.isQuote(this.current) == true) {
            // Marked at the opening quote, so an unterminated string rewinds to it.
            this.mark();
            word = new StringBuilder();
            quote = this.current;
            closed = false;
            advance();
            while (this.current != '\0') {
                ch = rules.readQuotedChar(this, quote);
                // A '\0' from the rules means either the closing quote or a dropped escape, and
                // only the current character tells them apart.
                if (ch != (char) 0) {
                    word.append(ch);
                }
                else if (this.current == quote) {

                    // end of quoted text
                    closed = true;
                    advance();
                    break;
                }
                // Steps past the character the rules have just consumed.
                advance();
            }

            // error if the end quote wasn't found
            if (closed == false) {
                // Unterminated text returns null with the scanner back on the opening quote, the
                // same as if no quote were there.
                this.restore();
                return null;
            }
            this.discardMark();
            // An empty pair of quotes gives "", not null.
            return word.toString();
        }
        else {
            return null;
        }
    }


    /**
     * Reads quoted text if a quote is at the current location, and otherwise
     * an unquoted word.
     * @return the text read, or null if nothing could be read
     */
    public String readValue() {
        skipWhitespace();
        // An unterminated quote returns null rather than falling back to a plain word.
        return rules.isQuote(current) ? readQuoted() : readPlainWord();
    }
}
