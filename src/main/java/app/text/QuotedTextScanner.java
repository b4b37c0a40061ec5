package app.text;

/**
 * CharScanner implementation for quoted text scanning that requires literal quote doubling.
 * 
 * <p>This class extends {@link CharScanner} to provide specialized handling for
 * quoted text scanning, where quotes are escaped by doubling them.</p>
 *
 */
public class QuotedTextScanner extends CharScanner {
    
    /**
     * Creates a new scanner for quoted text.
     * 
     * @param source the source text to scan
     */
    public QuotedTextScanner(String source) { super(source); }

    /**
     * Only recognizes double quotes and single quotes as valid quotes.
     * 
     * @param c Character to check
     * @return true for double quotes and single quotes, false for all others
     */
    @Override
    public boolean isQuote(char c) { 
 	   return c == '"' || c == '\'';
    }
    
    /**
     * Handles doubled quotes in the source text for quoted text scanning.
     * 
     * <p>In quoted text, a doubled quote character is interpreted as a literal
     * quote character that should be preserved in the text rather than as a delimiter.</p>
     * 
     * @param c1 the character read
     * @param c2 the quote character
     * @return the quote character if it is doubled, 0 if the quote is not followed by another one,
     *         otherwise the character read
     */
    @Override
    public char unescape(char c1, char c2) {
    	// Only a quote equal to the delimiter can be doubled. The position is marked before
    	// looking ahead so a lone quote rewinds and returns 0, ending the quoted text; a doubled
    	// quote consumes both and yields one literal quote.
    	if (c1 == c2) {
    		mark();
    		advance();
    		if (current == c2) {
    			discardMark();
    			return c2;
    		}
    		else {
    			restore();
    			return 0;
    		}
    	}
    	else {
        	return c1;
        }
    }

}
