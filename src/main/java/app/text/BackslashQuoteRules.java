package app.text;

/**
 * Rules for parsing quoted strings with C-style escaped characters prefixed with
 * a backslash character (' \ ').  Understood escape sequences are \\, \n, \r, \t,
 * \" and \'.
 */
public class BackslashQuoteRules extends app.text.WordRules {

    /**
     * Checks if the character can begin quoted text, escaped with backslashes.
     * @param quote the character to check
     * @return true if the character can begin a quoted string
     */
    @Override
    public boolean isQuote(char quote) {
        // Only double quotes open a string, although single quotes are escaped on output too.
        return ((quote == '\"'));
    }


    /**
     * Reads a backslash-escaped character.
     * @param scanner for location state and extending to additional characters
     * @param quote active quote character
     * @return the character indicated by the escape sequence
     */
    @Override
    public char readQuotedChar(TextScanner2 scanner, char quote) {
        char ch;

        ch = '\0';
        if (scanner.current() == '\\') {
            // Consumes the backslash, and the caller's advance() then skips the escaped character.
            scanner.advance();
            // An unknown escape such as \x returns '\0', and readQuoted drops both characters.
            switch (scanner.current()) {
                case '\\' :
                    ch = '\\';
                    break;

                case 'n' :
                    ch = '\n';
                    break;

                case 'r' :
                    ch = '\r';
                    break;

                case 't' :
                    ch = '\t';
                    break;

                case '\"' :
                case '\'' :
                    ch = scanner.current();
                    break;
            }
        }
        else if (scanner.current() != quote) {

            // ordinary character
            ch = scanner.current();
        }
        
        // At the closing quote ch stays '\0', which tells readQuoted to stop.
        return ch;
    }


    /**
     * Writes text with quotes and special characters escaped.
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
            switch (ch) {
                case '\"' :
                    // Both quote kinds are escaped, whichever quote is active.
                    writer.writeString("\\\"");
                    break;

                case '\'' :
                    writer.writeString("\\\'");
                    break;

                case '\\' :
                    writer.writeString("\\\\");
                    break;

                case '\n' :
                    writer.writeString("\\n");
                    break;

                // Carriage returns are dropped, so a CR LF break is written as just \n.
                case '\r' :
                    break;

                case '\t' :
                    writer.writeString("\\t");
                    break;
                    
                default :
                    // Other control characters below space are dropped without an escape.
                    if (ch >= ' ') {
                        writer.writeChar(ch);
                    }
            }
        }
    }

}
