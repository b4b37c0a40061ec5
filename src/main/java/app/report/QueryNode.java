package app.report;

import app.data.ColumnGroup;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import app.formula.ExpressionParser;

import java.util.List;

/** Abstract class for query execution. */
public abstract class QueryNode{
    /** Query name, used as the report title. */
    String name;
    
    /** Type of the table being queried. */
    ColumnGroup table;

    /**
     * Subclasses rely on collect having bound their expressions before build evaluates them.
     */
    public QueryNode(String name, ColumnGroup table){
        this.name = name;
        this.table = table;
    }
    
    public String getName(){
        return name;
    }
    
    public ColumnGroup getTable(){
        return table;
    }
    
    /** Constructs a temporary child record to use for reading and formatting.
     *  @param sink Tracker for the new record.
     *  @return New blank record. */
    public Record newRow(Tracker sink){
        // The group's rules are applied to the blank record before it is read or formatted.
        Record row = table.getTable().getCacheLoader().createRecord(sink);
        table.applyRules(row);
        return row;
    }

    /** Checks if the query applies to the given parent scope.
     *  @param ref Parent scope being referenced, or null if none.
     *  @return True if the reference is valid. */
    public abstract boolean matches(Scope ref);
    
    /** Binds the selection criteria and column expressions.
     *  @param parser Reusable expression evaluator class.
     *  @param errors List to catch expression error diagnostics.
     */
    public abstract void collect(ExpressionParser parser, List errors);
    
    /** Constructs the output records.
     *  @param src Cancellable flag for the query.
     *  @param mom Tracker of the records to visit.
     *  @param args Record with input arguments for the query.
     *  @param ref Parent record being referenced or null if not applicable.
     *  @return Query output for passing back to the client. */
    public abstract QueryResult build(CancelFlag src, Tracker mom, Record args, Record ref);
}
