package app.text;

/** Base class for an object defining the specific format of a text file. */
abstract class TokenRules {


    /**
     * Checks if a character is the decimal separater.
     * @param ch input character
     * @return true if the character is the numeric decimal separator
     */
    public abstract boolean isDecimalPoint(char ch);
    
    
    /**
     * Checks if a character belongs to an identifier.
     * @param ch input character
     * @param firstChar true for the first character in a word
     * @return true if the character is valid for an identifier
     */
    public abstract boolean isIdentifierChar(char ch, boolean firstChar);
    
    
    /**
     * Checks if a character is part of a word, and returns the mapped character equivalent.
     * @param scanner current scanner in mid-read
     * @return the word-equivalent character, or Character.MIN_VALUE if the character is not part of a word
     */
    public abstract char readWordChar(TextScanner2 scanner);


    /**
     * Checks if the character can begin quoted text.
     * @param quote the character to check
     * @return true if the character can begin a quoted string
     */
    public abstract boolean isQuote(char quote);


    /**
     * Read a quoted character.
     * @param scanner the scanner positioned at the character to read
     * @param quote active quote character
     * @return the character, or '\0' if no character was read
     */
    public abstract char readQuotedChar(TextScanner2 scanner, char quote);
    
    
    /**
     * Writes text in escaped format.
     * @param writer throughput text
     * @param quote the current quotation character (either single or double)
     * @param text string to write in escaped format
     */
    public abstract void writeEscaped(IndentedWriter writer, char quote, String text);
}
