package app.text;

/**
 * Rules for parsing quoted strings in which quote characters are escaped by
 * doubling them.
 */
public class DoubledQuoteRules extends app.text.WordRules {

    /**
     * Checks if the character can begin quoted text, escaped by doubling the character.
     * @param quote the character to check
     * @return true if the character can begin a quoted string
     */
    @Override
    public boolean isQuote(char quote) {
        // Either quote opens a string, which only the same kind closes.
        return ((quote == '\"') || (quote == '\''));
    }


    /**
     * Checks for double quotes and reads the escaped character if valid.
     * @param scanner the scanner positioned at the character to read
     * @param quote active quote character, either single or double quotes
     * @return the character, or if not a valid single/double quote, '\0'
     */
    @Override
    public char readQuotedChar(TextScanner2 scanner, char quote) {

        // if the quote is doubled, read a single character instead, otherwise if the
        // quote is solo'ed, stop reading the quoted text
        if (scanner.current() == quote) {
            // Marked so the lookahead can be undone when the quote is not doubled.
            scanner.mark();
            scanner.advance();

            if (scanner.current() == quote) {

                // doubled character is a regular character
                scanner.discardMark();
                return quote;
            }
            else {

                // quote is solo'ed and indicates end of text
                scanner.restore();
                return '\0';
            }
        }
        else {
            // ordinary character
            return scanner.current();
        }
    }


    /**
     * Writes text with the quote character doubled.
     * @param writer throughput text
     * @param quote the current quotation character (either single or double)
     * @param text string to write in escaped format
     */
    @Override
    public void writeEscaped(IndentedWriter writer, char quote, String text) {

        // go through the string and escape characters as needed
        int i;
        char ch;

        for (i = 0; i < text.length(); i++) {
            ch = text.charAt(i);
            // Only the active quote is doubled; the other kind and control characters are written
            // unchanged.
            if (ch == quote) {
                writer.writeChar(quote);
            }
            writer.writeChar(ch);
        }
    }

}
