/*
 * Tokenizer extended with the settings syntax of "!tag" prefixes, "{ name = value, ... }" objects
 * and "[ ... ]" arrays. It fills Settings trees from rules text, and lets Group and ElementList
 * skip entries they do not recognise by following this structure.
 */
package app.settings;

import app.text.Settings;
import app.text.SettingsFactory;
import app.text.Tokenizer;
import app.text.WritableSettings;
import java.text.ParseException;

public class Parser extends Tokenizer {
    public Parser(String text) {
        super(text);
    }

    /**
     * Reads rules text into settings. The text is one block, tagged "!kind" or untagged; a block
     * tagged with another kind than the one asked for (when one is asked for) is skipped. Each
     * "name = literal" or "name { ... }" entry goes to the settings object that the factory for the
     * name makes; a writable one takes the literal, a block fills the object's own entries.
     * Entries with no factory are skipped.
     */
    public Parser(String text, Settings settings, String kind) throws ParseException {
        this(text);
        String tag = readString();
        // A mismatched tag is not an error: the constructor returns with nothing read. An empty
        // kind or an untagged block is always read; kind must be non-null.
        if (kind.length() > 0 && tag.length() > 0 && !kind.equals(tag)) {
            return;
        }
        if (!readRules(settings, 0)) {
            // The line goes into the message and the column becomes the exception's error offset.
            throw new ParseException("Syntax error at line " + getLine(), getColumn());
        }
    }

    private boolean readRules(Settings settings, int depth) {
        if (!accept('{')) {
            return false;
        }
        do {
            if (accept('}')) {
                return true;
            }
            if (matches(',')) {
                continue;
            }
            String name = readName();
            if (name == null) {
                return false;
            }
            SettingsFactory factory = settings.getFactory(name);
            // Inactive factories are treated like missing ones, so their entries are skipped;
            // depth tells the factory how deeply the entry is nested.
            Settings child = factory == null || !factory.isActive() ? null : factory.create(depth, name);
            if (child == null) {
                if (!readValue(false)) {
                    return false;
                }
            } else if (accept('=')) {
                String text = readValue();
                if (text == null) {
                    return false;
                }
                // A literal given to settings that are not writable is read and then dropped.
                if (child instanceof WritableSettings) {
                    ((WritableSettings) child).setText(text);
                }
            } else if (!readRules(child, depth + 1)) {
                return false;
            }
        }
        while (accept(','));
        return accept('}');
    }

    // '#' is passed through as a plain character
    @Override
    public char decodeChar(char ch) {
        return ch == '#' ?
                ch :
                super.decodeChar(ch);
    }

    /**
     * Returns the name after '!', or an empty string when there is no tag or the tag has no name.
     */
    public String readString() {
        if (accept('!')) {
            String name = readName();
            return name == null ? "" : name;
        }
        return "";
    }

    /**
     * Skips a possibly tagged object whose entries are each a name followed by anything
     * readValue(false) accepts, recursing into nested blocks.
     */
    private boolean skipObject() {
        if (this.accept('!')) {
            this.readName();
        }
        if (!this.accept('{')) {
            return false;
        }
        do {
            if (this.accept('}')) {
                return true;
            }
            if (this.matches(',')) {
                continue;
            }
            String name = this.readName();
            if (name == null) {
                return false;
            }
            if (!readValue(false)) {
                return false;
            }
        }
        while (this.accept(','));
        if (!this.accept('}')) {
            return false;
        }
        return true;
    }

    /**
     * Skips an array whose items may be bare values or nested objects and arrays.
     */
    private boolean skipArray() {
        if (!this.accept('[')) {
            return false;
        }
        do {
            if (this.accept(']')) {
                return true;
            }
            if (this.matches(',')) {
                continue;
            }
            if (!readValue(true)) {
                return false;
            }
        }
        while (this.accept(','));
        if (!this.accept(']')) {
            return false;
        }
        return true;
    }

    /**
     * Chooses by the next non-space character: '!' or '{' skips an object and '[' an array;
     * anything else is a literal that needs a leading '=' unless bare values are allowed, so entry
     * "x = 5" passes with false and list item "5" with true.
     */
    public boolean readValue(boolean allowBareValue) {
        skipWhitespace();
        if (this.current == '!' || this.current == '{') {
            return skipObject();
        }
        if (this.current == '[') {
            return skipArray();
        }
        if (!allowBareValue && !this.accept('=')) {
            return false;
        }
        if (this.readValue() != null) {
            return true;
        }
        return false;
    }
}
