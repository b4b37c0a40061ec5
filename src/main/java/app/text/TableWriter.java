/*
 * Writes a collection as UTF-8 tab-separated text, entirely from the constructor. A subclass
 * registers its ColumnExtractors in initColumns; then an optional title row of column names and
 * one line per source element are written, and the writer is closed.
 */
package app.text;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes rows as UTF-8 tab-separated text, one line per row
 */
public abstract class TableWriter {

    ArrayList columns;

    public TableWriter(boolean includeTitles, Iterable source, File dest) throws IOException {
        this(includeTitles, source, new FileOutputStream(dest));
    }

    public TableWriter(boolean printTitles, Iterable source, OutputStream outStream) throws IOException {
        // A null stream writes nothing and leaves columns null.
        if (outStream == null) {
            return;
        }
        // The list must exist before initColumns runs, since addColumn appends to it; initColumns
        // runs inside this superclass constructor, before subclass field initializers.
        columns = new ArrayList();
        initColumns();

        Writer w = new BufferedWriter(new OutputStreamWriter(outStream, StandardCharsets.UTF_8));
        try {

        if (printTitles) {
            for (int i = 0; i < columns.size(); i++) {
                writeField(w, i > 0, ((ColumnExtractor) columns.get(i)).column);
            }

            w.write('\n');
        }

        for (Object o : source) {
            for (int i = 0; i < columns.size(); i++) {
                writeField(w, i > 0, ((ColumnExtractor) columns.get(i)).extract(o));
            }
            w.write('\n');
        }
        } finally {
            // Closing the writer flushes it and closes the given stream, even if writing failed.
            w.close();
        }
    }

    public abstract void initColumns();

    protected void addColumn(ColumnExtractor column) {
        columns.add(column);
    }

    void writeField(Writer w, boolean prependTab, String text) throws IOException {
        if (prependTab) {
            w.write('\t');
        }
        // Backslash, newline, carriage return and tab become two-character escapes, e.g. a value
        // a<tab>b is written as a\tb, keeping each row on one line.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    w.write('\\');
                    w.write('\\');
                    break;
                case '\n':
                    w.write('\\');
                    w.write('n');
                    break;
                case '\r':
                    w.write('\\');
                    w.write('r');
                    break;
                case '\t':
                    w.write('\\');
                    w.write('t');
                    break;
                default:
                    w.write(c);
            }
        }
    }
}
