package app.text;

/**
 * Rules to read words for use with a TextScanner2.  Words are made up of letters, numeric digits, and a few punctuation characters.  Scanning is case-sensitive.  Special characters such as $ and % aren't recognized and must be handled separately.
 */
public abstract class WordRules extends app.text.TokenRules {


    /**
     * Checks if a character is the decimal separater.
     * @param ch input character
     * @return true if the character is the numeric decimal separator
     */
    @Override
    public boolean isDecimalPoint(char ch) {
        // Only '.' counts, so a comma ends the number.
        return (ch == '.');
    }
    
    
    /**
     * Checks if a character belongs to an identifier.  Identifiers can include letters, digits, and underscores, with digits prohibited as the first character.
     * @param ch input character
     * @param firstChar true for the first character in a word
     * @return true if the character is valid for an identifier
     */
    @Override
    public boolean isIdentifierChar(char ch, boolean firstChar) {
        // Digits are allowed only after the first character, so "a1" is an identifier and "1a" is
        // not.
        if ((firstChar == false) && (ch >= '0') && (ch <= '9')) {
            return true;
        }
        // Only ASCII letters count here, unlike readWordChar, which also accepts accented letters.
        if ((ch >= 'a') && (ch <= 'z')) {
            return true;
        }
        if ((ch >= 'A') && (ch <= 'Z')) {
            return true;
        }
        if (ch == '_') {
            return true;
        }
        return false;
    }
    
    
    /**
     * Checks if a character is part of a word, and returns the mapped character equivalent.
     * @param scanner current scanner in mid-read
     * @return the word-equivalent character, or Character.MIN_VALUE if the character is not part of a word
     */
    @Override
    public char readWordChar(TextScanner2 scanner) {
        char ch = scanner.current();
        
        if ((ch >= '0') && (ch <= '9')) {
            return ch;
        }
        else if ((ch >= 'a') && (ch <= 'z')) {
            return ch;
        }
        else if ((ch >= 'A') && (ch <= 'Z')) {
            return ch;
        }
        else if ((ch >= '\u00c0') && (ch <= '\u1ffc') && (ch != '\u00d7') && (ch != '\u00f7')) {
            return ch;
        }
        else if ((ch == '_') || (ch == '+') || (ch == '-') || (ch == '.') || (ch == ':')) {
            return ch;
        }
        else {
            // '\0' ends the word, which is also what the scanner holds at the end of the text.
            return '\0';
        }
    }

}
