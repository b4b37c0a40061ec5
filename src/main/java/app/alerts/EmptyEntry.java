/*
 * A Slot with an empty name and label and no view, editor, comparator, filter or matcher. It
 * matches every record, renders every record as empty text and sorts with a NoOpRule. getInstance
 * returns a shared instance, but the public constructor still allows more.
 */
package app.alerts;

import app.data.NoOpRule;
import app.data.Record;
import app.data.RowVisitor;
import app.graphics.TextItem;
import app.ui.base.Predicate;
import app.ui.filter.Filter;

import java.util.Comparator;

public class EmptyEntry extends Slot {
    /**
     * Created when the class loads; nothing in this class reassigns it, so getInstance returns the
     * same object on every call.
     */
    private static EmptyEntry INSTANCE = new EmptyEntry();
    public static EmptyEntry getInstance() {
        return INSTANCE;
    }
    TextItem style = new TextItem();
    public EmptyEntry() {
        super(null, 0);
    }
    @Override
    public String getName() {
        return "";
    }
    @Override
    public TextItem getMinWidth() {
        // Returns the same style object on each call, while getMaxWidth builds a new TextItem on
        // each call.
        return style;
    }
    @Override
    public TextItem getMaxWidth() {
        return new TextItem();
    }
    @Override
    public Filter createView(TableState context) {
        return null;
    }
    @Override
    public RowSelector getEditor() {
        return null;
    }
    @Override
    public boolean matches(Record row) {
        return true;
    }
    @Override
    public String toText(Record row) {
        return "";
    }
    @Override
    public String toDisplay(Record row) {
        return "";
    }
    @Override
    public Comparator getComparator() {
        return null;
    }
    @Override
    public Aggregator createFilter() {
        return null;
    }
    @Override
    public Predicate createMatcher(String what) {
        return null;
    }
    @Override
    public RowVisitor createSorter() {
        return new NoOpRule();
    }
}
