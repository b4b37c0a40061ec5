/*
 * Base for report output formats: wraps the destination stream in a buffered UTF-8 writer that
 * subclasses write into, and declares the callbacks QueryResult.render drives in order, from
 * header through master cells and group table to finish.
 */
package app.report;

import app.data.ValueConverter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/** Generic report writing class. */
public abstract class ReportWriter{
    BufferedWriter out;
    
    /** Returns the converter used to format cell values.
     *  @return Value converter for this writer. */
    abstract ValueConverter getConverter();
    
    /**
     * Output stays buffered until flushed; the HTML writer flushes in finish.
     */
    ReportWriter(OutputStream dest){
        this.out = new BufferedWriter(new OutputStreamWriter(dest, StandardCharsets.UTF_8));
    }
    
	public abstract void writeError(String msg, int status) throws IOException;
	public abstract void writeHeader(String title, 
		int left, int across, int full) throws IOException;
	public abstract void writeColumnHeader(int ix, boolean last, 
		String name, String caption);
	public abstract void writeHeaderCell(int ix, boolean last, String name, 
		String caption, String valueText);
	public abstract void writeGroupHeader(int ix, boolean last, String name,
		String caption) throws IOException;
	public abstract void writeGroupCell(int row, int col, boolean last, 
		String name, String caption, String valueText) throws IOException;
	/**
	 * Called last after all cells, and by the HTML writer on the error path too.
	 */
	public abstract void finish() throws IOException;

}
