package app.data;

/**
 * Centralised validation logic for Scope and column names.
 *
 */

    public class NameChecker
{
/**
 * Determines whether a character is valid as the initial character
 * of an identifier (underscore, ASCII letters, Latin-1 and Latin
 * Extended letters, and characters from Greek up to Greek Extended).
 *
 * @param ch   the character to check.
 * @return true if the given character can be the first character of
 *         an identifier; false otherwise.
 *
 */
    public static boolean isIdentStart(char ch)
    {
        // if the char is underscore, '_'
        if (ch == 0x005F)
            return true;

        // ASCII letters (a-z, A-Z)
        if (ch >= 'a' && ch <= 'z')
            return true;

        if (ch >= 'A' && ch <= 'Z')
            return true;

        // Latin-1 and Latin Extended letters, skipping
        // 00D7 multiplication sign
        // 00F7 division sign
        if (ch >= 0x00C0 && ch <= 0x024F)
            return ch != 0x00D7 && ch != 0x00F7;

        // Greek and following scripts up to Greek Extended
        return (ch >= 0x0391 && ch <= 0x1FFE);
    }

/**
 * Determines whether a character is valid as a subsequent character
 * of an identifier (any identifier start character or a digit).
 *
 * @param ch   the character to check.
 * @return     true if the given character can be used as a non-initial
 *             character in an identifier; false otherwise.
 *
 */
    public static boolean isIdentPart(char ch)
    {
        // Only ASCII digits are added to the start set.
        return (ch >= '0' && ch <= '9') || isIdentStart(ch);
    }

/**
 * Validates an alphanumeric Scope or column name.
 *
 * @param name the name to check.
 * @param line the line number to report in case of errors.
 * @return name trimmed of whitespace, or an empty string for null.
 * @throws ModelException if name does not start with an identifier
 *         start character, or contains any character that is not an
 *         identifier part.
 *
 */
    public static String validateName(String name, int line)
      throws ModelException
    {
        // Null and blank names give "" and pass without checks.
        String nameString = (name == null) ? "" : name.trim();

        if (nameString.length() > 0)
        {
            // Checked from the last character to the first, and the first must be an identifier
            // start. So "a1" passes, while "1a" throws ERR_INVALID_NAME with the trimmed name as
            // detail.
            for (int i = nameString.length() - 1; i >= 0; --i)
            {
                char ch = nameString.charAt(i);

                if (((i == 0) && !isIdentStart(ch))
                  || ((i > 0) && !isIdentPart(ch)))
                    throw new ModelException(line,
                      ModelException.ERR_INVALID_NAME,
                      nameString);
            }
        }

        return nameString;
    }
}
