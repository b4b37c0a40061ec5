/*
 * Row visitor for a join query: each visited record is tested by the join predicate, and a match
 * adds a detail row built from the right scope and buffers the record for building the master row.
 */
package app.report;

import app.data.Record;
import app.formula.EvalContext;
import app.formula.Predicate;
import app.formula.RowBuffer;
import app.data.FlaggedRule;

class JoinRowListener extends FlaggedRule{
    
    final JoinNode join;
    private final EvalContext key;
    private final Predicate filter;
    private final QueryResult result;
    private final RowBuffer group;
    
    JoinRowListener(JoinNode join, EvalContext key, Predicate filter, QueryResult result, RowBuffer group){
        this.join = join;
        this.key = key;
        this.filter = filter;
        this.result = result;
        this.group = group;
    }
    
    @Override
    public void apply(Record rec){
    	// The shared context points at this record before the predicate and createRecord read it.
    	this.key.setCurrent(rec);
        if (this.filter.test(this.key)){
            if (join.rightChild != null){
                this.result.rows.add(join.rightChild.createRecord(this.key));
            }
            if (this.group != null){
                this.group.add(rec);
            }
        }
    }
    
}
