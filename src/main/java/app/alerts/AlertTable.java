/*
 * Shows alert records in a three-column list and keeps them filtered by a text filter and a
 * pending-queue filter. startRefresh launches a single AlertUpdateThread. That thread collects
 * records from the session and hands them to updateItems, which swaps in the new rows, frees the
 * thread slot, applies the combined predicate and rebuilds the status text that AlertTitleSource
 * reads. Text filter changes arrive through AlertRefresher and re-run the same filtering on the
 * stored rows. Selection is kept as a group record resolved through grouper, and updateItems maps
 * it back to the first row in that group.
 */
package app.alerts;

import app.data.Record;
import app.data.RecordRefAttribute;
import app.data.TextColumn;
import app.formula.AllOfPredicate;
import app.formula.ColumnFilter;
import app.formula.EvalContext;
import app.formula.RowFilter;
import app.graphics.TextItem;
import app.list.ui.cell.CompositeCell;
import app.text.NumericFormatter;
import app.ui.ListColumnModel;
import app.ui.Theme;
import app.ui.filter.NoFilter;
import app.ui.filter.TextFilterBase;

import java.util.ArrayList;

public class AlertTable extends ListColumnModel {

    SheetSession context;
    RecordRefAttribute grouper;
    TextColumn itemFormatter;
    /**
     * All collected records before filtering; updateItems replaces the list as a whole rather than
     * editing it.
     */
    ArrayList items;
    /**
     * Holds a group record, not a row: selectItem stores the result of grouper.resolve.
     */
    Record selectedItem;
    /**
     * Title text for the list; set to null when there are no rows at all.
     */
    TextItem statusText;
    /**
     * Non-null while a background collection runs; it is checked and cleared under this table's
     * lock.
     */
    Thread refreshThread;

    TextFilterBase tableModel;
    NoFilter pendingQueue;
    String tableKey;
    int generation = 0;

    public AlertTable(SheetSession context) {
        super(createColumns(context));

        items = new ArrayList();
        this.context = context;
        grouper = this.context.model.getCellLoader().getAssociated();
        itemFormatter = this.context.model.getCellLoader().getMessageField();

        // The text filter searches the same message, class and digest fields that are shown as
        // columns, and its apply() calls refreshAll.
        tableModel = new AlertRefresher(this, context.getModel(),
            new RowFilter[]{
                new ColumnFilter(this.context.model.getCellLoader().getMessageField()),
                new ColumnFilter(this.context.model.getCellLoader().getClassField()),
                new ColumnFilter(this.context.model.getCellLoader().getDigestField())
            });
        pendingQueue = new NoFilter();

        setSorter(new AlertTitleSource(this));
        setDecorator(new CellRenderer());
        tableKey = "alert.table";
        statusText = new TextItem();
        // Loads the saved column layout under the same key that reloadAlerts saves to.
        loadLayout(this.context.lockFile, tableKey);
    }

    public static CompositeCell[] createColumns(SheetSession context) {
        CompositeCell[] cells = new CompositeCell[3];
        // One text color value is shared by the message, class and digest columns.
        int textColor = 8650752;
        SelectableField messageField = new SelectableField(context, context.model.getCellLoader().getMessageField(), textColor);
        messageField.setScale(4.0);
        cells[0] = new CompositeCell(messageField, null);
        SelectableField typeField = new SelectableField(context, context.model.getCellLoader().getClassField(), textColor);
        typeField.setScale(3.0);
        cells[1] = new CompositeCell(typeField, null);
        SelectableField recordField = new SelectableField(context, context.model.getCellLoader().getDigestField(), textColor);
        recordField.setScale(4.0);
        cells[2] = new CompositeCell(recordField, null);
        return cells;
    }

    public SheetSession getContext() {
        return context;
    }

    public TextFilterBase getTableModel() {
        return tableModel;
    }

    public NoFilter getPendingQueue() {
        return pendingQueue;
    }

    @Override
    public int getCellWidth(Theme theme, int column) {
        // Every column is two row heights wide, whatever its index.
        return 2 * theme.sizes.rowHeight;
    }

    @Override
    public int getContentWidth(Theme theme) {
        // Width grows with the number of rows: with rowHeight 20 and 5 rows this returns 200.
        return 2 * theme.sizes.rowHeight * getRowCount();
    }

    @Override
    public void onItemHidden(int pos) {
        // Out-of-range positions are ignored, and the session shows a record only when grouper
        // resolves the row to one.
        if (pos >= 0 && pos < getRowCount()) {
            Record item = grouper.resolve((Record)getRow(pos));
            if (item != null)
                context.showRecord(item);
        }
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns null, not an empty list, when no row belongs to parent; group records are compared
     * by identity.
     */
    public ArrayList getFormattedItems(Record parent) {
        ArrayList list = null;
        for (Record obj : (ArrayList<Record>) items) {
            if (grouper.resolve(obj) == parent) {
                if (list == null)
                    list = new ArrayList();
                list.add(itemFormatter.getText(obj));
            }
        }
        return list;
    }

    /**
     * Matches rows the same way as getFormattedItems but collects the records themselves; returns
     * null when none match.
     */
    public ArrayList getItemsOf(Record parent) {
        ArrayList list = null;
        for (Record obj : (ArrayList<Record>) items) {
            if (grouper.resolve(obj) == parent) {
                if (list == null)
                    list = new ArrayList();
                list.add(obj);
            }
        }
        return list;
    }

    public void startRefresh() {
        boolean launch = false;
        // The slot is tested and filled under the lock, so a second call while a refresh runs does
        // nothing; updateItems clears the slot when the collected rows arrive.
        synchronized (this) {
            if (refreshThread == null) {
                clearItems();
                refreshThread = new AlertUpdateThread(this);
                launch = true;
            }
        }
        if (launch) {
            refreshThread.setName("mantis");
            refreshThread.start();
        }
    }

    public void reloadAlerts() {
        synchronized (this) {
            // The column layout is saved before the rows are cleared.
            saveLayout(context.lockFile, tableKey);
            clearItems();
        }
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    /**
     * Null entries re-filter the stored rows and leave refreshThread untouched.
     */
    public void refreshAll() {
        updateItems(null, selectedItem);
    }

    void updateItems(ArrayList entries, Record selected) {
        synchronized (this) {
            // Non-null entries come from AlertUpdateThread: they replace the rows and free the
            // thread slot so startRefresh can launch again.
            if (entries != null) {
                items = entries;
                refreshThread = null;
                context.flushTasks();
            }
            // first row whose group record is the selected one
            Record selectItem = null;
            if (selected != null) {
                for (Record item : (ArrayList<Record>) items) {
                    if (grouper.resolve(item) == selected) {
                        selectItem = item;
                        break;
                    }
                }
            }
            // Combines the text filter with the pending queue; when both are empty every row is
            // kept unfiltered.
            AllOfPredicate pred = new AllOfPredicate(tableModel.getPredicate(), pendingQueue.getPredicate());
            ArrayList updated;
            if (!pred.isEmpty()) {
                updated = new ArrayList(200);
                EvalContext ctx = new EvalContext(context.getTree());
                // The context is advanced once before the loop, then pointed at each record in
                // turn.
                ctx.advance();
                for (Record item : (ArrayList<Record>) items) {
                    ctx.setCurrent(item);
                    if (pred.test(ctx))
                        updated.add(item);
                }
                setItems(updated, selectItem);
            } else
                updated = items;
            // Status is null when there are no rows, and '# n' when the filter kept every row.
            // Otherwise it is the subset prefix, the kept count through formatSuperscript, U+2044,
            // then the total through formatSubscript; for example, 3 kept of 10.
            if (updated.size() == 0 && items.size() == 0)
                statusText = null;
            else {
                StringBuilder sb = new StringBuilder();
                if (items.size() == updated.size()) {
                    sb.append(TableState.PREFIX_FILTERED);
                    sb.append(Integer.toString(items.size()));
                } else {
                    sb.append(TableState.PREFIX_SUBSET);
                    sb.append(NumericFormatter.formatSuperscript(updated.size()));
                    sb.append('\u2044');
                    sb.append(NumericFormatter.formatSubscript(items.size()));
                }
                statusText = new TextItem(sb.toString());
            }
            setItems(updated, selectItem);
        }
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void selectItem(Record selected) {
        // Stores the resolved group record, which updateItems later compares with grouper.resolve
        // of each row.
        selectedItem = grouper.resolve(selected);
    }

    @Override
    public void onItemBound(Object source) {
        selectItem((Record)source);
    }
}
