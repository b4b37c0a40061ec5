package app.data;

/**
 * Perform Unicode whitespace normalization
 *
 * Public constants
 *
 * SPACE_MARK: char
 *
 */

    public abstract class TextNormalizer
{
    public static final char SPACE_MARK = '\u2005';

    /**
     * This is a shared counter. Each instance and each renumber takes the next id, so ids are not
     * reused.
     */
    static int instanceCount = 0;
    int id;

    public TextNormalizer()
    {
        id = instanceCount++;
    }

    public abstract boolean isKnown(String w);

    public int getId()
    {
        return id;
    }

/**
 * Gives this normalizer a new id.
 *
 */
    public void renumber()
    {
        // After renumbering, rows tagged with the old id no longer match and are refreshed when
        // read.
        id = instanceCount++;
    }

    public void reset() { }

/**
 * Collapse whitespace runs into single spaces; the first space mark
 * is kept, later ones count as whitespace.
 *
 * @param text the text to normalize.
 * @return the "normalized" String.
 */
    public String normalizeSpaces(String text)
    {
        // Null or empty input gives null.
        if ((text != null) && (text.length() != 0))
        {
            StringBuilder sb = new StringBuilder();
            boolean spaceNext = false;
            // markState 0 means no mark yet, 1 means a mark is waiting for text, and 2 means a
            // mark has been written.
            int markState = 0;

            for (int i = 0; i < text.length(); ++i)
            {
                char c = text.charAt(i);
                switch (c)
                {
                case '\r':
                case '\n':
                case '\t':
                case ' ':
                    spaceNext = true;
                    break;
                case SPACE_MARK:
                    if (markState == 0)
                        markState = 1;
                    else
                        spaceNext = true;
                    break;
                default:
                    // Other characters at or below space are dropped. Whitespace before text
                    // becomes one space and trailing whitespace is dropped, so "  a\t b " gives "
                    // a b".
                    if (c > ' ')
                    {
                        if (markState == 1)
                        {
                            markState = 2;
                            sb.append(SPACE_MARK);
                        }
                        else if (spaceNext)
                            sb.append(' ');
                        sb.append(c);
                        spaceNext = false;
                    }
                }
            }
            return sb.toString();
        }

        return null;
    }

/**
 *  Format a name string.
 *  The words after the space mark come first, then a comma and the
 *  words before it; known words leading the name are appended last.
 *
 * @param text the text to format.
 * @return the formatted String.
 */
    public String formatNames(String text)
    {
        if ((text != null) && (text.length() != 0))
        {
            StringBuilder call = new StringBuilder();
            StringBuilder names = new StringBuilder();
            StringBuilder suffix = new StringBuilder();
            StringBuilder prefix = new StringBuilder();
            StringBuilder kind = new StringBuilder();
            int state = 0;
            // The added space flushes the last word.
            text += ' ';

            for (int i = 0; i < text.length(); ++i)
            {
                char c = text.charAt(i);
                if ((c == SPACE_MARK) || (c == ' '))
                {
                    if (kind.length() > 0)
                    {
                        String t = kind.toString();
                        // Known words before the first unknown word go to prefix. Later known
                        // words wait in suffix until the next unknown word, the mark or the end.
                        if (isKnown(t))
                            appendPart((state == 0) ? prefix : suffix, " ", kind);
                        else
                        {
                            StringBuilder target = (state < 2) ? names : call;
                            if (suffix.length() > 0)
                            {
                                appendPart(target, " ", suffix);
                                suffix = new StringBuilder();
                            }
                            appendPart(target, " ", kind);
                            if (state == 0)
                                state = 1;
                        }
                        kind = new StringBuilder();
                    }

                    if ((c == SPACE_MARK) && (state < 2))
                    {
                        if (suffix.length() > 0)
                        {
                            appendPart(names, " ", suffix);
                            suffix = new StringBuilder();
                        }
                        state = 2;
                    }
                }
                else
                    kind.append(c);
            }

            appendPart(prefix, " ", suffix);
            appendPart(call, ", ", names);
            appendPart(call, " ", prefix);

            return call.toString();
        }

        return null;
    }

/**
 * Append to a string with an optional delimiter.
 * We leave the source unchanged.
 *
 * @param dest the destination for appending.
 * @param delimiter the delimiter for source.
 * @param source the source for appending, to be
 *                       appended to dest.
 */
    private void appendPart(StringBuilder dest,
      String delimiter, StringBuilder source)
    {
        // An empty source is skipped, and the delimiter only goes between non-empty parts.
        if (source.length() > 0)
        {
            if (dest.length() > 0)
              dest.append(delimiter);
            dest.append(source);
        }
    }
}
