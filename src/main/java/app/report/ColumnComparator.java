/*
 * Orders query result rows by a list of attributes, comparing each in turn and letting the first
 * nonzero difference decide.
 */
package app.report;

import app.data.AbstractAttribute;
import app.data.Record;

import java.util.Comparator;

/** Sorting functor for query results.
 *  Checks if one record goes before another in a sort.
 */
class ColumnComparator implements Comparator{
    
    final QueryResult owner;
    private final AbstractAttribute[] comparators;
    
    ColumnComparator(QueryResult owner, AbstractAttribute[] comparators){
        this.owner = owner;
        this.comparators = comparators;
    }
    
    /**
     * Returns zero when all attributes compare equal or none are given; List.sort is stable, so
     * such rows keep their order.
     */
    public int compareRows(Record p, Record q){
        for (int k=0; k < this.comparators.length; k++){
            int score = this.comparators[k].compareValues(p, q);
            if (score != 0) return score;
        }
        return 0;
    }
    
    @Override
    public int compare(Object v1, Object v2) {
        return compareRows(
            ((Record)v1), ((Record)v2));
    }
    
}
