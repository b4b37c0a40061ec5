/*
 * Builds the pending-count prefix text for status lines.
 */
package app.alerts;

public class TextPrefixes {

    public static final String EMPTY_PREFIX = "   ";

    public static String ALERT_PREFIX = "\u2205 ";
    public static String SUM_PREFIX = "\u03A3 ";
    public static String SUM_SUB_PREFIX = "\u03A3\u2094 ";
    public static String NUMBER_PREFIX = "# ";
    public static String SUBSET_PREFIX = "\u2286 ";
    public static String ALL_PREFIX = "  \u2299 ";
    public static String SPACER_PREFIX = "  ";

    public static String buildPrefix(int pending) {
        StringBuilder sb = new StringBuilder();
        appendCount(sb, pending);
        // Returns null rather than an empty string when pending is 0 or less; 4 gives ALERT_PREFIX
        // followed by 4.
        return sb.length() == 0 ? null : sb.toString();
    }

    public static void appendCount(StringBuilder sb, int pending) {
        if (pending > 0) {
            // A separator is written first only when the builder already holds text.
            if (sb.length() > 0)
                sb.append(EMPTY_PREFIX);
            sb.append(ALERT_PREFIX);
            sb.append(Integer.toString(pending));
        }
    }
}
