/*
 * Holds the output of one query run: an optional master record, a list of detail rows, and a
 * status where zero means success. Builders fill rows and rowSet and sort them through
 * ColumnComparator, or call complete to mark the result incomplete and drop its rows. Render then
 * drives a ReportWriter in order: header, master captions and cells, group headers, one cell per
 * field per row, and finish; a nonzero status writes an error instead.
 */
package app.report;

import app.data.AbstractAttribute;
import app.data.Record;
import app.data.Scope;
import app.data.ValueConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QueryResult{
    String name;
    Scope left;
    Scope right;
    int status;
    Record rowSet;
    ArrayList rows;
    
    QueryResult(String name, Scope left, Scope right){
        this.name = name;
        this.left = left;
        this.right = right;
        this.rows = new ArrayList(1000);
        this.status = 0;
    }
    
    /** Sorts the rows of a table result for display to the user.
     *  @param comparators Fields to sort by, in order of precedence. */
    void sortRows(AbstractAttribute ...comparators){
        this.rows.sort(new ColumnComparator(this, comparators));
    }
    
    QueryResult complete(){
        // Keeps any status already set, as by the group limit, and otherwise sets its own nonzero
        // code; the rows are dropped either way.
        if (status==0) status = 24577;
        rows.clear();
        return this;
    }
    
    public int getStatus(){ return this.status; }
    
    /** Renders the result set from this query. */
    public void render(ReportWriter out) throws IOException{
        if (this.status == 0){
            ValueConverter converter = out.getConverter();
            // Field counts for the header; a missing master record or right scope counts as zero.
            int left = this.rowSet==null ? 0 : this.rowSet.getTable().getFieldList().size();
            int across = this.right==null ? 0 : this.right.getFieldList().size();
            out.writeHeader(this.name, left, this.rows.size(), across);
            if (this.rowSet != null){
            	List heads = rowSet.getTable().getFieldList();
            	int size = heads.size();
            	int last = size-1;
                // The last flag marks the final field so writers can close a row or table; an
                // empty field list makes last -1 and both loops write nothing.
                for (int k=0; k <= last; k++){
                    AbstractAttribute ref = (AbstractAttribute) heads.get(k);
                    out.writeColumnHeader(k, k==last, ref.getName(), ref.getMeta().getText());
                }
                for (int k=0; k < heads.size(); k++){
                    AbstractAttribute ref = (AbstractAttribute) heads.get(k);
                    out.writeHeaderCell(k, k==last, ref.getName(), ref.getMeta().getText(), 
                        ref.render(converter, this.rowSet));
                }
            }
            if (this.right != null){
                List heads = this.right.getFieldList();
            	int size = heads.size();
            	int last = size-1;
                for (int k=0; k <= last; k++){
                    AbstractAttribute ref = (AbstractAttribute) heads.get(k);
                    out.writeGroupHeader(k, k==last, ref.getName(), ref.getMeta().getText());
                }
                // Rows are numbered from zero, which the HTML writer uses to alternate even and
                // odd row classes.
                for (int k=0; k < this.rows.size(); k++){
                    for (int j=0; j < heads.size(); j++){
                        AbstractAttribute ref = (AbstractAttribute) heads.get(j);
                        out.writeGroupCell(k, j, j==last, ref.getName(), ref.getMeta().getText(),
                            ref.render(converter, (Record) this.rows.get(k)));
                    }
                }
            }
            out.finish();
        } else {
            out.writeError(this.name, this.status);
        }
        
    }
}
