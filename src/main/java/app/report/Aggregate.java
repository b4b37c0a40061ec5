package app.report;

import app.data.ColumnGroup;
import app.data.ErrorReport;
import app.data.ModelException;
import app.data.Record;
import app.data.Scope;
import app.data.TextColumn;
import app.data.Tracker;
import app.formula.EvalContext;
import app.formula.ExpressionParser;
import app.formula.NamedMatchPredicate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Group totals aggregator.
 *  Summary data is collected into groups keyed by the column values, and
 *  then sorted. The number of grouping columns is limited to three and the
 *  number of summary groups to one thousand.
 */
public class Aggregate extends QueryNode{
    
    /** Special string value marking a field beyond the grouping level. */
    public static String SKIP_MARKER = "\u2211";
    
    /** Source of detail records. */
    Scope source;
    
    /** Destination of the summary records. */
    Scope scope;
    
    /** Selection filter for the source records. */
    NamedMatchPredicate filter;
    
    /** Summary column definitions. */
    ColumnDef[] columns;
    
    /** Up to three levels of grouping per Aggregate query. */
    public static final int MAX_COLUMNS = 3;
    
    /** Maximum number of groups returned. */
    public static final int MAX_GROUPS = 1000;
    
    public Aggregate(String name, ColumnGroup table, Scope source, 
        NamedMatchPredicate selector, Scope dest){
        super(name, table);
        this.source = source;
        this.filter = selector;
        this.scope = dest;
        // Starting empty lets build run with no grouping columns, which gives a single grand-total
        // group.
        this.columns = new ColumnDef[0];
    }
    
    /** Adds a column definition to the summary table.
     *  Columns beyond the maximum are ignored.
     *  @param name Reference name.
     *  @param mask Preferred formatting code for the aggregated expression.
     *  @param text Aggregated expression.
     *  @param col Column number.
     *  @throws ModelException Duplicate name or unresolved reference.
     */
    public void addColumn(String name, String mask, String text, int col) throws ModelException{
        int ct = columns.length;
        // Calls past MAX_COLUMNS do nothing. This caps the group combinations at 2^3 = 8 per
        // source record.
        if (ct < MAX_COLUMNS){
            ColumnDef[] data = columns;
            this.columns = new ColumnDef[ct+1];
            for (int k=0; k<ct; k++){
                columns[k] = data[k];
            }
            columns[ct] = new ColumnDef(this, scope, name, mask, text, col);
        }
    }

    @Override
    public boolean matches(Scope child){
        // Aggregates apply only at top level, with no parent scope.
        return child==null;
    }
    
    @Override
    public void collect(ExpressionParser parser, List errors) {
        filter.bind(parser, table, errors);
        this.scope.bindQueries(parser, this.source, table, true, errors);
        for (ColumnDef node : columns){
        	try {
	            // If a column's expression fails, the error is reported with its index and the
	            // column's aggregator stays unset.
	            node.aggregator = parser.parseWrapped(node.column, source, 
	            table, node.expressionText, node.index).toStringExpr();
	        } catch (ModelException err){
	            errors.add(new ErrorReport(node.index, err, node.column));                    
	        }
        }
    }
    
    @Override
    public QueryResult build(CancelFlag cancel, Tracker mom, Record args, Record ref) {
        QueryResult data = new QueryResult(this.name, null, this.scope);
        HashMap groups = new HashMap();
        String[] keys = new String[this.columns.length];
        EvalContext helper = new EvalContext(mom).setInitial(args);
        // There is one group per subset of the grouping columns. With 2 columns ct is 4: none,
        // first only, second only, and both.
        int ct = 1<<this.columns.length;
        GroupCollector oper = new GroupCollector(this, helper, keys, ct, groups, data, cancel);
        // The collector doubles as the cancel listener, so cancel() can reach it while records are
        // being visited.
        mom.visitItem(this.source, cancel.listener = oper);
        // After a cancel, including the stop at the group limit, complete() clears the rows and
        // returns a nonzero status.
        if (cancel.cancelled) return data.complete();
        for (Iterator it = groups.keySet().iterator(); it.hasNext();){
            String key = (String) it.next();
            GroupBucket seek = (GroupBucket) groups.get(key);
            // Each summary row is evaluated over its own bucket, so aggregate expressions see only
            // that group's records.
            EvalContext ctx = new EvalContext(mom, seek).setInitial(args);
            Record row = this.scope.createRecord(ctx); 
            for (int k=0; k < this.columns.length; k++){
                // Grouped levels receive the key value, and ungrouped levels receive SKIP_MARKER.
                this.columns[k].column.setText(row, seek.keys[k]);
            }
            data.rows.add(row);
            if (cancel.cancelled) return data.complete();
        }
        TextColumn[] comparators = new TextColumn[this.columns.length];
        for (int k=0; k < comparators.length; k++){
            comparators[k] = this.columns[k].column;
        }
        data.sortRows(comparators);
        if (cancel.cancelled) return data.complete();
        return data;
    }
}
