package app.text;

/**
 * Internal helper class for storing a character with its position.
 */
class PositionedChar {
	
	/** The position (index) of this character in the source text. */
	int pos;
	
	/** The character at {@link PositionedChar#pos}. */
	char ch;

	/**
	 * Creates a positioned character instance.
	 * 
	 * @param p the position of the character in the source text
	 * @param c the character itself
	 */
    PositionedChar(int p, char c) { 
    	// Both values are stored as given; the position is not range-checked against any text.
    	pos = p; 
    	ch = c; 
    }
}
