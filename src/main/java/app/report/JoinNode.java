package app.report;

import app.data.AbstractAttribute;
import app.data.ColumnGroup;
import app.data.ModelException;
import app.data.Record;
import app.data.RecordLinkGroup;
import app.data.Scope;
import app.data.TextBinding;
import app.data.TextColumn;
import app.data.Tracker;
import app.data.Operation;
import app.formula.EvalContext;
import app.formula.ExpressionParser;
import app.formula.ItemInPredicate;
import app.formula.NamedMatchPredicate;
import app.formula.Predicate;
import app.formula.RowBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Executes table join queries. */
public class JoinNode extends QueryNode{
    
    /** Master records displayed in the main report. */
    Scope leftChild;

    /** Sub-records that match the given expression. */
    Scope rightChild;	
    
    /** Scope whose records are visited and matched. */
    Scope joinKey;
    
    /** Record filtering selection. */
    NamedMatchPredicate filter;
    
    /** Rows bound to the joined scope when collecting expressions. */
    ArrayList rows;

    public JoinNode(String name, ColumnGroup h, Scope r, 
        NamedMatchPredicate f){
        super(name, h);
        this.joinKey = r;
        // leftChild and rightChild start null and are created by the first addRight or addLeft
        // call.
        this.filter = f;
    }

    @Override
    public boolean matches(Scope child){
        // At top level the join applies only to an unowned scope. Otherwise it applies to the
        // scope's owner, or, when there is no owner, to a parent that has a link group targeting
        // joinKey.
        if (child == null) return !joinKey.isOwned();
        Scope src = this.joinKey.getOwner();
        if (src == null){
            for (Iterator it = child.getVariableList().iterator(); it.hasNext();){
                RecordLinkGroup link = (RecordLinkGroup) it.next();
                if (link.getTarget()==this.joinKey) return true;
            }
            return false;
        } else if (src == child) return true;
        return false;
    }
    
    /** Adds column data to the detail record.
     *  @param caption Display name of the column.
     *  @param text Displayed field expression.
     *  @param col Column number of the scope field.
     */
    public void addLeft(String caption, String text, int col){
        // addLeft fills rightChild, the scope of the detail rows. That scope is created on first
        // use in the join scope's context.
        if (this.rightChild == null){
            this.rightChild = new Scope(this.joinKey.getContext());
        }
        TextColumn field;
        try{
            field = new TextColumn(this.rightChild,"","", 100, col);
        } catch (ModelException err){
            // When the column cannot be created, it is skipped and no error is reported.
            return;
        }
        field.setMetaText(caption);
        new TextBinding(rightChild, field, text, Operation.QUERY, col);
    }
    
    /** Adds column data to the master record.
     *  @param caption Display name of the column.
     *  @param text Displayed field expression.
     *  @param col Column number of the scope field.
     */
    public void addRight(String caption, String text, int col){
        // addRight fills leftChild, the single master record built over all matching records.
        if (this.leftChild == null){
            this.leftChild = new Scope(joinKey.getContext());
        }
        TextColumn field;
        try{
        	field = new TextColumn(this.leftChild,"","", 100, col);
		} catch (ModelException err){
			return;
		}
        field.setMetaText(caption);
        new TextBinding(leftChild, field, text, Operation.QUERY, col);
    }
    
    @Override
    public void collect(ExpressionParser parser, List errors) {
        this.filter.bind(parser, table, errors);
        // A scope is bound only if at least one column was added to it.
        if (leftChild != null){
            leftChild.bindQueries(parser, joinKey, table, true, errors);
        }
        if (rightChild != null){
            rightChild.bindQueries(parser, joinKey, table, false, errors);
        }
        if (this.rows != null){
            this.joinKey.resolveBindings(parser, table, rows, errors);
        }
    }
    
    @Override
    public QueryResult build(CancelFlag cancel, Tracker mom, Record args, Record ref) {
        // A buffer is needed only when a master record will be built from the matched records.
        RowBuffer group = (this.leftChild == null) ? null : new RowBuffer(1000);
        QueryResult result = new QueryResult(this.name, this.leftChild, this.rightChild);
        ItemInPredicate trans = null;
        // With a parent record, matching uses the first of its link groups that targets joinKey,
        // so matches are limited to linked records. Otherwise only the filter applies.
        if (ref != null){
            for (Iterator it = ref.getTable().getVariableList().iterator(); it.hasNext();){
                RecordLinkGroup link = (RecordLinkGroup) it.next();
                if (link.getTarget()==this.joinKey){
                    trans = new ItemInPredicate(ref, link.getLinks(), filter);
                    break;
                }
            }
        }
        Predicate operator = (trans==null) ? filter : trans;
        EvalContext helper = new EvalContext(mom).setInitial(args);
        // The listener is stored on the cancel flag so cancel() can activate it during the visit.
        cancel.listener = new JoinRowListener(this, helper, operator, result, group);
        mom.visitItem(joinKey, cancel.listener);
        if (cancel.cancelled) return result.complete();
        if (this.leftChild != null){
            // The master record is evaluated over every matched record gathered in the buffer.
            result.rowSet = leftChild.createRecord(new EvalContext(mom, group).setInitial(args));
        }
        if (cancel.cancelled) return result.complete();
        if (rightChild != null && rightChild.getFieldList().size() > 0){
            // Rows sort by the first detail field, then the second. Any later fields do not affect
            // the order.
            if (rightChild.getFieldList().size() > 1){
                result.sortRows((AbstractAttribute) rightChild.getFieldList().get(0), 
                    (AbstractAttribute) rightChild.getFieldList().get(1));
            } else {
                result.sortRows((AbstractAttribute) rightChild.getFieldList().get(0));
            }
        }
        if (cancel.cancelled) return result.complete();
        return result;
    }
}
