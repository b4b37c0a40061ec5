/*
 * Table column holding a title string and turning one source record into its cell text.
 */
package app.text;

public abstract class ColumnExtractor {

    String column;

    public ColumnExtractor() {
        column = "";
    }

    public ColumnExtractor(String c) {
        column = c;
    }

    public abstract String extract(Object rec);
}
