package app.report;

import app.calendar.Chronology;
import app.data.Sheet;
import app.data.ValueConverter;

import java.io.IOException;
import java.io.OutputStream;

/** Writes HTML tables to an output stream.
 *  Summary text is placed below the group data table. The summary cells
 *  are cached in a string builder and written when the document is finished. */
public class HtmlReportWriter extends ReportWriter{
    
    ValueConverter converter;
    /**
     * Holds the parent-record table. It is written only by finish, so it appears below the group
     * data table.
     */
    StringBuilder buffer;
    /** Set once the group table is opened; finish closes it. */
    boolean groupOpen;
    
    public HtmlReportWriter(Sheet book, OutputStream out){
        super(out);
        // The converter is built from the sheet's id generator and the default chronology, and it
        // formats every cell passed to displayText.
        this.converter = new FormattedConverter(book.getIdGenerator(), 
            Chronology.getDefaultChronology());
        this.buffer = new StringBuilder();
    }
	
    @Override
    ValueConverter getConverter(){ return converter; }
	
    /** Routine to encode string contents in HTML.
     *  @param src Unencoded source text.
     *  @return Encoded text. */
    private String escapeHtml(String src){
        // Covers the five characters with meaning in markup, so text can go in element content or
        // in single-quoted attribute values. Other characters, including non-ASCII, pass through
        // because the output is UTF-8. A null source throws NullPointerException.
        StringBuilder out = new StringBuilder();
        for (int k=0; k < src.length(); k++){
            char ch = src.charAt(k);
            switch (ch){
            case '&':
                out.append("&amp;");
                break;
            case '<':
                out.append("&lt;");
                break;
            case '>':
                out.append("&gt;");
                break;
            case '"':
                out.append("&quot;");
                break;
            case '\'':
                out.append("&apos;");
                break;
            default:
                out.append(ch);
                break;
            }
        }
        return out.toString();
    }
	
	@Override
	public void writeError(String msg, int key) throws IOException{
	    // Builds a complete page whose title and heading are the message. finish then appends any
	    // buffered parent cells and closes the document.
	    writeHeader(msg,0,0,0);
	    out.write("<p class='error'>");
	    out.write(escapeHtml(msg));
	    out.write("</p>\n");
	    finish();
	}		
	
	@Override
	public void writeHeader(String title, int left, int across, int full) throws IOException{
	    out.write("<!DOCTYPE html>\n<html><head>\n<meta charset='UTF-8'>\n<title>");
	    // The title is escaped once and used in both the title element and the visible heading.
	    String msg = escapeHtml(title);
	    out.write(msg);
	    out.write("</title>\n</head><body>\n<p class='title'>");
	    out.write(msg);
	    out.write("</p>\n");
	}

	/** Column headers of the parent record are not written in HTML output. */
	@Override
	public void writeColumnHeader(int col, boolean last, String name, String caption) {}
	/** Writes a single cell in the parent record.
	 *  This is called once for each field and output must be continious.
	 *  @param col Field number, index from zero.
	 *  @param last Flag for last field, to close the table.
	 *  @param name Reference name of the column or expression.
	 *  @param caption Display name of the expression.
	 *  @param cellText Formatted contents of the cell.
	 */
	@Override
	public void writeHeaderCell(int col, boolean last, String name, String caption, String cellText) {                          
	    // Only column zero opens the table and only the last field closes it, so every field must
	    // arrive in order. Cells go to the buffer, not the stream.
	    if (col == 0){
	        buffer.append("<br>\n<table>\n");
	    }
	    buffer.append("<tr><td class='header'>");
	    buffer.append(escapeHtml(caption));
	    buffer.append("</td><td class='cell'>");
	    buffer.append(escapeHtml(cellText));
	    buffer.append("</td></tr>\n");
	    if (last){
	        buffer.append("</table>\n");
	    }
	}
	
	/** Writes column headers for group data.
	 *  @param col Field number, index from zero.
	 *  @param last Flag for last field, to close the table.
	 *  @param name Reference name of the column or expression.
	 *  @param caption Display name of the expression.
	 */
	@Override
	public void writeGroupHeader(int col, boolean last, String name, String caption) throws IOException {                          
	    // The header row is closed on the last field. The table stays open for the group cells
	    // that follow.
	    if (col == 0){
	        out.write("<br>\n<table>\n<tr class='header'>");
	        groupOpen = true;
	    }
	    out.write("<td>");
	    out.write(escapeHtml(caption));
	    out.write("</td>");
	    if (last){
	        out.write("</tr>\n");
	    }
	}      
	
	/** Writes a single cell in a group data table.
	 *  @param row Table row number, for metering through the results.
	 *  @param col Column number, index from zero.
	 *  @param last Flag for last cell, to close the row.
	 *  @param name Reference name of the column or expression.
	 *  @param caption Display name of the expression.
	 *  @param cellText Formatted content of the cell.
	 */
	@Override
	public void writeGroupCell(int row, int col, boolean last, String name, String caption, String cellText) throws IOException{                          
	    if (col == 0){
	        out.write("<tr class='");
	        // Row parity picks the class, so row 0 is even and row 1 is odd, for striping.
	        out.write((row&1)==0? "even" : "odd");
	        out.write("'>");
	    }
	    out.write("<td>");
	    out.write(escapeHtml(cellText));
	    out.write("</td>");
	    if (last){
	        out.write("</tr>\n");
	    }
	}      
		
	/** Finishes writing the HTML output file. */
	@Override
	public void finish() throws IOException{
	    // The buffered parent table follows the group table and comes before the closing tags.
	    if (groupOpen){
	        out.write("</table>\n");
	        groupOpen = false;
	    }
	    out.write(buffer.toString());
	    out.write("</body></html>\n");
	    out.flush();
	}
}
