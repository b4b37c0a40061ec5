package app.settings;

import app.text.Tokenizer;

/**
 * Tokenizer for the settings text. Blocks use braces, arrays brackets, entries are name=literal,
 * and '!' precedes a type name.
 */
public class Parser extends Tokenizer {
    public Parser(String text) {
        super(text);
    }

    // '#' is passed through as a plain character
    @Override
    public char filterChar(char ch) {
        return ch == '#' ?
                ch :
                super.filterChar(ch);
    }

    /**
     * Reads an optional "!name" tag. Returns "" when there is none, never null.
     */
    public String readString() {
        if (accept('!')) {
            String name = readName();
            return name == null ? "" : name;
        }
        return "";
    }

    /**
     * Discards an optional "!name" tag and a "{...}" block whose entries are name=value pairs.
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
            // continue jumps to the while test, which consumes the comma, so empty entries are
            // skipped.
            if (this.peek(',')) {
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
     * Discards a "[...]" array. Its elements are bare values without '='.
     */
    private boolean skipArray() {
        if (!this.accept('[')) {
            return false;
        }
        do {
            if (this.accept(']')) {
                return true;
            }
            if (this.peek(',')) {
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
     * Skips one value of any kind. With allowBareValue false a literal must follow '=', but
     * objects and arrays never take '='.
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
        // Fails when no literal follows.
        if (this.readLiteral() != null) {
            return true;
        }
        return false;
    }
}
