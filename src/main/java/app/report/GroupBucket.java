package app.report;

import app.formula.RowBuffer;

/** Row buffer for summary values.
 *  Holds the source records of one group together with its key values.
 */
public class GroupBucket extends RowBuffer{
    
    final Aggregate owner;
    String[] keys;
    
    GroupBucket(Aggregate owner, String[] keys, int grouping){
        // Initial capacity shrinks with grouping depth: 1000 for the grand total, 400 for one
        // level, and 50 for deeper levels, where groups are smaller.
        super((grouping == 0) ? 1000 : (grouping == 1 ? 400 : 50));
        this.owner = owner;
        this.keys = keys;
    }
    
}
