package app.alerts;

import app.data.NoOpRule;
import app.data.Record;
import app.data.RowVisitor;
import app.graphics.TextItem;
import app.ui.base.Predicate;
import app.ui.filter.Filter;

import java.util.Comparator;

/**
 * Placeholder slot with no name, label, editor, icon or sorting. getInstance returns a shared
 * instance, though the constructor stays public.
 */
public class EmptyEntry extends Slot {
    private static EmptyEntry INSTANCE = new EmptyEntry();
    public static EmptyEntry getInstance() {
        return INSTANCE;
    }
    /**
     * getMinWidth returns this same TextItem on every call, while getMaxWidth creates a new one
     * each time.
     */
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
        return style;
    }
    @Override
    public TextItem getMaxWidth() {
        return new TextItem();
    }
    @Override
    public Filter getIcon(SlotContext context) {
        return null;
    }
    @Override
    public RowSelector getEditor() {
        return null;
    }
    @Override
    public boolean isVisible(Record row) {
        return true;
    }
    @Override
    public String getLabel(Record row) {
        return "";
    }
    @Override
    public String getSummary(Record row) {
        return "";
    }
    @Override
    public Comparator getComparator() {
        return null;
    }
    @Override
    public Aggregator getSorter() {
        return null;
    }
    @Override
    public Predicate getFont(String what) {
        return null;
    }
    @Override
    public RowVisitor createModel() {
        // Unlike the other accessors here, createModel never returns null.
        return new NoOpRule();
    }
}
