/*
 * Static text helpers. Case-insensitive comparison goes through a lower-case table built once on
 * first use; matchAt serves prefix, equality, substring and whole-word search, while fuzzyContains
 * and editDistance share a recursive, capped edit distance. Other helpers collapse whitespace,
 * split on a character, count UTF-8 bytes, check the rough shape of email addresses and URLs with
 * a TextScanner, and read or write UTF-8 text, turning I/O errors into empty results.
 * isWhitespace, used by the search and blank checks, does not count line breaks.
 */
package app.text;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {


    public static Charset utf8() {
        return StandardCharsets.UTF_8;
    }

    /**
     * Only characters below this value are lowered through the table; characters from here up are
     * compared exactly as they are.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Volatile so a thread that sees a non-null table also sees its filled entries; it is built
     * once under the class lock, with the null check repeated inside.
     */
    private static volatile char[] lowerTable;
    /**
     * Sentinel for appendNormalized meaning no text has been appended yet, so leading whitespace
     * is dropped.
     */
    private static char unsetMark = (char) 32767;

    private static synchronized void initLowerTable() {
        if (lowerTable == null) {
            char[] table = new char[BUFFER_SIZE];
            for (int i = 0; i < BUFFER_SIZE; i++) {
                table[i] = (char) Character.toLowerCase(i);
            }
            // Published only after every entry is filled, so readers never see a partly built
            // table.
            lowerTable = table;
        }
    }

    /**
     * Returns true if the string argument contains no non-whitespace characters
     */
    public static boolean isBlank(String txt) {
        // Null and empty strings count as blank; since isWhitespace excludes line breaks, a string
        // of only newlines is not blank.
        if (txt != null) {
            for (int i = 0; i < txt.length(); i++) {
                if (!isWhitespace(txt.charAt(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Searches the query string for the search string
     */
    private static boolean matchAt(String hay, String needle, boolean isStartAnchored, boolean allowPartialWords) {
        if (lowerTable == null) {
            initLowerTable();
        }

        if (hay == null || needle == null) {
            return false;
        }

        int sl = needle.length();
        int n = hay.length();

        // An empty needle, or one longer than the haystack, never matches.
        if (sl < 1 || n < sl) {
            return false;
        }

        // Lower-case the first needle character
        char first = needle.charAt(0);
        if (first < BUFFER_SIZE) {
            first = lowerTable[first];
        }

        // An anchored search tries only index 0; otherwise every start where the needle still
        // fits, e.g. haystack length 10 and needle length 3 try indexes 0 to 7.
        final int stop = isStartAnchored ? 1 : n - sl + 1;
        // True when the previous haystack character was whitespace, and at the start, so
        // whole-word mode only begins a match at a word start.
        boolean lastChop = true;
        for (int i = 0; i < stop; i++) {
            char cn = hay.charAt(i);
            if (first == (cn < BUFFER_SIZE ? lowerTable[cn] : cn) && (allowPartialWords || lastChop)) {
                boolean matching = true;
                for (int j = 1; j < sl && matching; j++) {
                    char f = needle.charAt(j);
                    cn = hay.charAt(i + j);

                    f = f < BUFFER_SIZE ? lowerTable[f] : f;
                    cn = cn < BUFFER_SIZE ? lowerTable[cn] : cn;

                    if (f != cn) {
                        matching = false;
                    }
                }
                if (matching) {
                    // Don't accept leading or trailing partial words
                    if (allowPartialWords || i + sl >= n || isWhitespace(hay.charAt(i + sl))) {
                        return true;
                    }
                }
                lastChop = isWhitespace(hay.charAt(i));
            } else {
              lastChop = isWhitespace(cn);
            }
        }
        return false;
    }
/**
 * Returns true when the haystack begins with the needle, ignoring case
 */
    public static boolean startsWithIgnoreCase(String hay, String needle) {
        return matchAt(hay, needle, true, true);
    }

/**
 * Returns true when the haystack string and the needle are the same, ignoring case
 */
    public static boolean equalsIgnoreCase(String a, String b) {
        // The equal-length check plus an anchored prefix match amounts to full case-insensitive
        // equality; nulls, and two empty strings, give false because matchAt rejects an empty
        // needle.
        return (a != null && b != null && a.length() == b.length()) && matchAt(a, b, true, true);
    }

    public static boolean containsIgnoreCase(String hay, String needle) {
        // Partial words are allowed, so "at" is found in "cat".
        return matchAt(hay, needle, false, true);
    }

    public static boolean fuzzyContains(String hay, String needle, int errorsAllowed) {
        if (hay == null || hay.length() == 0) {
            return false;
        }
        if (needle == null || needle.length() == 0) {
            return false;
        }
        // Zero errors means an exact whole-word match; a negative count means a plain substring
        // match.
        if (errorsAllowed < 1) {
            return matchAt(hay, needle, false, errorsAllowed < 0);
        }

        if (lowerTable == null) {
            initLowerTable();
        }

        // Scan words for edit distance <= errorsAllowed
        int start = 0;
        int n = hay.length();

        // The haystack is cut into whitespace-separated words and the needle is compared with each
        // word on its own.
        while (start < n) {

            // Whitespace
            while (start < n && isWhitespace(hay.charAt(start))) {
                start++;
            }

            if (start < n) {
                // Find next space
                int wordend = start;
                while (wordend < n && !isWhitespace(hay.charAt(wordend))) {
                    wordend++;
                }

                // get the edit distance of the word
                if (errorsAllowed >= distanceRec(needle, 0, needle.length(), hay, start, wordend, 0, errorsAllowed + 1)) {
                    return true;
                }

                // Skip word...
                start = wordend;
            }
        }

        return false;
    }

    public static int editDistance(String str1, String str2) {
        return editDistance(str1, str2, 1000);
    }

    public static int editDistance(String str1, String str2, int maxDistance) {

        if (lowerTable == null) {
            initLowerTable();
        }
        if (str1 == null && str2 == null) {
            return 0;
        }
        // A null or empty string is as far from the other as that other's length, e.g. "" and
        // "abc" give 3.
        if (str1 == null || str1.length() == 0) {
            return str2.length();
        }
        if (str2 == null || str2.length() == 0) {
            return str1.length();
        }

        return distanceRec(str1, 0, str1.length(), str2, 0, str2.length(), 0, maxDistance);
    }

    /**
     * Compares the heads of both ranges case-insensitively: equal characters advance both at no
     * cost, otherwise the cost is 1 plus the cheapest of replacing, dropping from str1 or dropping
     * from str2. dIn counts mismatches taken on the current path.
     */
    private static int distanceRec(String str1, int start1, int end1, String str2, int start2, int end2, int dIn, int dMax) {
        if (start1 == end1) {
            return end2 - start2;
        }
        if (start2 == end2) {
            return end1 - start1;
        }

        char c1 = str1.charAt(start1);
        char c2 = str2.charAt(start2);

        c1 = (c1 < BUFFER_SIZE) ? lowerTable[c1] : c1;
        c2 = (c2 < BUFFER_SIZE) ? lowerTable[c2] : c2;

        if (c1 == c2) {
            return distanceRec(str1, start1 + 1, end1, str2, start2 + 1, end2, dIn, dMax);
        }

        dIn++;

        // Cut-off: a path that reaches dMax stops branching, so any result at or above dMax only
        // means too far, not the exact distance.
        if (dIn >= dMax) {
            return dIn;
        }

        int replace = distanceRec(str1, start1 + 1, end1, str2, start2 + 1, end2, dIn, dMax);
        int drop1 = distanceRec(str1, start1 + 1, end1, str2, start2, end2, dIn, dMax);
        int drop2 = distanceRec(str1, start1, end1, str2, start2 + 1, end2, dIn, dMax);

        // Pick the minimum
        int subdist = replace < drop1 ? (replace < drop2 ? replace : drop2) : (drop1 < drop2 ? drop1 : drop2);

        return 1 + subdist;
    }

    /**
     * Finds the matching bracket for an opening bracket.
     *
     * @return if the character is not a bracket, the same character is returned
     */
    public static char matchingBracket(char c) {
        switch (c) {
            case '[':
                return ']';
            case ']':
                return '[';
            case '(':
                return ')';
            case ')':
                return '(';
            case '{':
                return '}';
            case '}':
                return '{';
            case '‹':
                return '›';
            case '›':
                return '‹';
            case '«':
                return '»';
            case '»':
                return '«';
        }
        return c;
    }

    /**
     * Returns true if the string argument contains no whitespace characters
     */
    public static boolean hasNoWhitespace(String txt) {
        // Scans from the end and stops at the first whitespace; line breaks do not count, so
        // "a\nb" returns true.
        boolean noWhitespace = true;

        for (int i = txt.length() - 1; i >= 0; i--) {
            char ch = txt.charAt(i);

            if (isWhitespace(ch)) {
                noWhitespace = false;
                break;
            }
        }

        return noWhitespace;
    }

    /**
     * Returns true if the string argument represents whitespace characters
     */
    public static boolean isWhitespace(char ch) {
        // Space, tab, no-break space, narrow no-break space and the U+2000 to U+200B range;
        // carriage return and line feed are not included.
        return ch == ' ' || ch == '\t' || ch == '\u00a0' || ch == '\u202f' || (ch >= '\u2000' && ch <= '\u200b');
    }

    /**
     * Returns the UTF8 encoded size for the string in bytes
     */
    public static int utf8Length(String txt) {
        return utf8Length(txt, true);
    }

    /**
     * Returns the UTF8 or Java modified UTF8 encoded size for the string in
     * bytes
     */
    public static int utf8Length(String txt, boolean standardUtf8) {
        int size = 0;

        if (txt != null) {
            for (int i = txt.length() - 1; i >= 0; i--) {
                char ch = txt.charAt(i);

                if (ch >= 0 || ch <= 1114111) {
                    // NUL takes 1 byte in standard UTF-8 but 2 in Java's modified UTF-8.
                    if (ch == 0) {
                        size += standardUtf8 ? 1 : 2;
                    } else if (ch <= 127) {
                        size += 1;
                    } else if (ch <= 2047) {
                        size += 2;
                    } else if (ch <= 65535) {
                        // Each surrogate half counts 2 bytes in standard mode, so a pair totals 4,
                        // and 3 in modified mode, totalling 6; e.g. U+20AC counts 3.
                        size += (ch >= 55296 && ch <= 57343) && standardUtf8 ? 2 : 3;
                    } else {
                        size += 4;
                    }
                }
            }
        }
        return size;
    }

    /**
     * Collapses whitespace: leading and trailing whitespace is dropped, runs of
     * spaces and tabs become one character and runs of line breaks one newline
     *
     * @return String normalized text.
     */
    public static String normalizeLines(String in) {
        StringBuilder buff = new StringBuilder();
        appendNormalized(buff, in);
        return buff.toString();
    }

    /**
     * Splits the String into segments by splitter.
     */
    public static String[] split(String txt, char ch) {
        return split(txt, ch, 0);
    }

    /**
     * Splits the String into segments by splitter.
     *
     * @param minSize the minimum number of segments expected, empty segments are
     * added if needed
     */
    public static String[] split(String txt, char ch, int minSize) {
        String[] vals;

        // minSize is clamped to the range 0 to 25.
        if (minSize < 0) {
            minSize = 0;
        }

        if (minSize > 25) {
            minSize = 25;
        }

        // Null or empty text gives minSize empty strings.
        if (txt == null || txt.length() == 0) {
            vals = new String[minSize];

            for (int i = 0; i < minSize; i++) {
                vals[i] = "";
            }

            return vals;
        }

        ArrayList ele = new ArrayList();
        int start = 0, idx;
        String seg;

        // Empty segments between adjacent separators are kept, but a trailing separator adds none:
        // "a,,b," splits into "a", "", "b".
        while (start < txt.length() && (idx = txt.indexOf(ch, start)) >= 0) {
            seg = txt.substring(start, idx);

            ele.add(seg);

            start = idx + 1;
        }

        if (start < txt.length()) {
            seg = txt.substring(start);

            ele.add(seg);
        }

        // Add blanks
        while (ele.size() < minSize) {
            ele.add("");
        }

        vals = new String[ele.size()];

        return (String[]) ele.toArray(vals);
    }

    /**
     * Appends the text with whitespace collapsed: leading and trailing
     * whitespace is dropped, runs of spaces and tabs become one character and
     * runs of line breaks one newline
     */
    public static void appendNormalized(StringBuilder buff, String in) {
        char c;
        // pendingSpace holds unsetMark until the first text character, then 0 for none pending, or
        // the space or tab to write before the next character.
        char pendingSpace = unsetMark;
        boolean pendingLine = false;

        for (int i = 0; i < in.length(); i++) {
            c = in.charAt(i);
            switch (c) {
                case ' ':
                    // Only the first space after text is kept pending; further spaces, and spaces
                    // before any text, are dropped.
                    if (pendingSpace == 0) {
                        pendingSpace = ' ';}
                    break;
                case '\t':
                    // A tab wins over a space
                    if (pendingSpace < '!') {
                        pendingSpace = '\t';}
                    break;
                case '\r':
                case '\n':
                    // Breaks count only after some text and cancel any pending space, so "a \n\n
                    // b" becomes "a\n b": one newline, with the space after the break kept.
                    if (pendingSpace < unsetMark) {
                        pendingLine = true;
                        pendingSpace = 0;
                    }
                    break;
                // Every other character, including no-break and other Unicode spaces, is written
                // as text after any pending newline and space; trailing whitespace is dropped
                // because it is only written before a following character.
                default:
                    // Append
                    if (pendingLine) {
                        buff.append('\n');
                        pendingLine = false;
                    }
                    if (pendingSpace > 0 && pendingSpace != unsetMark) {
                        buff.append(pendingSpace);
                    }
                    buff.append(c);
                    pendingSpace = 0;
            }
        }
    }

    /**
     * Returns true when the text is possibly an email address or not
     */
    public static boolean isEmail(String str) {
        // Accepts a part the scanner reads as text, an '@', then dot-separated names of which
        // there must be at least two, ending at end of input; "a@b" fails for having one.
        TextScanner scan = new StringScanner(str);
        String name;
        int segments = 0;

        // Name
        name = scan.readDecodedText();
        if (name == null) {
            return false;
        }

        // '@'
        if (!scan.accept('@')) {
            return false;
        }

        do {
            segments++;

            name = scan.readName();

            // domain part
            if (name == null) {
                return false;
            }

        } while (scan.accept('.'));

        if (segments < 2 || !scan.atEnd()) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when the text is possibly a URL or not
     */
    public static boolean isUrl(String str) {
        TextScanner s = new StringScanner(str);
        String schema;
        String name;

        // This mark lets restore rewind to the start when no ':' follows, so the text is then read
        // as a bare host.
        s.mark();

        // Name
        schema = s.readName();
        if (s.accept(':')) {
            // Only http and https are accepted as schemes.
            if (schema == null || (!schema.equals("http") && !schema.equals("https"))) {
                return false;
            }

            // '/'
            if (!s.accept('/')) {
                return false;
            }
            if (!s.accept('/')) {
                return false;
            }

            s.discardMark();
            // A new mark after "//" lets an optional user:password@ part be tried and rewound
            // unless all four pieces are found.
            s.mark();

            String user = s.readDecodedText();

            // ':'
            boolean haveColon = s.accept(':');
            String password = s.readDecodedText();

            // '@'
            boolean haveAtSign = s.accept('@');

            if (user != null && password != null && haveColon && haveAtSign) {
                // Is a user:password@ part
                s.discardMark();
            } else {
                // No simple user name
                s.restore();
            }
        } else {
            s.restore();
        }

        do {
            name = s.readName();

            // domain part
            if (name == null) {
                return false;
            }

        } while (s.accept('.'));

        // An optional port follows the host; a negative value from readLong rejects the text.
        if (s.accept(':')) {
            long port = s.readLong();

            if (port < 0) {
                return false;
            }
        }

        // Each '/'-led path segment is consumed in turn; the text counts as a URL only if scanning
        // ends at end of input.
        while (s.accept('/')) {
            name = s.readDecodedText();
        }

        return s.atEnd();
    }

    /**
     * A file that cannot be opened gives an empty list; the stream overload closes the stream.
     */
    public static List readLines(File f) {
        try {
            return readLines(new FileInputStream(f));
        } catch (IOException ex) {
            return new ArrayList();
        }
    }

    public static List readLines(InputStream in) {
        ArrayList list = new ArrayList();

        if (in != null) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = r.readLine()) != null) {
                    list.add(line);
                }

            } catch (IOException ez) {
                // A read error drops lines already read, so the caller gets all lines or none.
                list.clear();
            }
            // The stream is closed whether or not reading failed.
            try {
                // close the stream
                in.close();
            } catch (IOException ez) {
            }
        }

        return list;
    }

    public static String readText(File f) {
        try {
            return readText(new FileInputStream(f));
        } catch (IOException ex) {
            return "";
        }
    }

    public static String readText(InputStream in) {
        String value = "";

        if (in != null) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                StringBuilder buff = new StringBuilder();

                String line;
                // Each line gets '\n' appended, so "\r\n" endings become "\n" and non-empty text
                // always ends with a newline: "abc" reads as "abc\n".
                while ((line = r.readLine()) != null) {
                    buff.append(line);
                    buff.append('\n');
                }

                r.close();

                // On a read error value stays empty even if part of the text was read.
                value = buff.toString();

            } catch (IOException ez) {
            }
            try {
                // close the stream
                in.close();
            } catch (IOException ez) {
            }
        }

        return value;
    }

    /**
     * Failures to open or write are ignored.
     */
    public static void writeText(File f, String value) {
        try {
            writeText(new FileOutputStream(f), value);
        } catch (IOException ez) {
        }
    }

    public static void writeText(OutputStream out, String value) {
        try {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ez) {
        }
        // The stream is closed even if the write failed.
        try {
            out.close();
        } catch (IOException ez) {
        }
    }
}
