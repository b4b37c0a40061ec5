package app.text;

/**
 * Text writing utility that indents subsequent lines by adding tabs to the
 * beginning of the lines.
 */
public class IndentedWriter {

    TokenRules rules;
    StringBuilder buffer;
    int indent;
    boolean atLineStart;


    /**
     * Creates a new writer.
     * @param rules ruleset for formatting special values
     */
    public IndentedWriter(TokenRules rules) {
        this.rules = rules;
        this.buffer = new StringBuilder();
        this.indent = 0;
        this.atLineStart = true;
    }


    /**
     * Increments the line indent amount.
     */
    public void indent() {
        this.indent++;
    }


    /**
     * Decrements the line indent amount.
     */
    public void dedent() {
        // There is no lower bound: a negative indent writes no tabs.
        this.indent--;
    }


    /**
     * Writes a line break using the preferred newline character.
     */
    public void newline() {
        this.buffer.append('\n');
        // Tabs are added lazily by the next write, so empty lines and a trailing newline carry
        // none.
        this.atLineStart = true;
    }


    /**
     * Writes a character.
     * @param ch character to write
     */
    public void writeChar(char ch) {
        // The indent in effect at the first write of a line is the one used.
        if (this.atLineStart == true) {
            for (int i = 0; i < this.indent; i++) {
                this.buffer.append('\t');
            }
            this.atLineStart = false;
        }

        this.buffer.append(ch);
    }


    /**
     * Writes a string.
     * @param text string to write
     */
    public void writeString(String text) {
        if (this.atLineStart == true) {
            int i;

            for (i = 0; i < this.indent; i++) {
                this.buffer.append('\t');
            }
            this.atLineStart = false;
        }

        // Newlines embedded in text are copied as-is and do not indent the following line.
        this.buffer.append(text);
    }


    /**
     * Writes an opening quote, the string itself with embedded quotes and
     * special characters escaped, and then closes with the first quote.
     * @param quote the quote to use in either quote position
     * @param text string to write
     */
    public void writeQuoted(char quote, String text) {
        writeChar(quote);
        this.rules.writeEscaped(this, quote, text);
        // Appended directly, because writeChar above has already left the line start.
        this.buffer.append(quote);
    }


    /**
     * Writes the textual form of a real number as a string.
     * @param value the number to write
     */
    public void writeDouble(double value) {
        // Uses Java's own format, e.g. 1.0E10 or NaN, independent of the rules.
        writeString(Double.toString(value));
    }


    /**
     * Writes the textual form of an integer number as a string.
     * @param value the number to write
     */
    public void writeInt(int value) {
        writeString(Integer.toString(value));
    }

}
