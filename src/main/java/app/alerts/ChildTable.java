/*
 * List model for one child view of a TableState. The parent builds one unscoped instance and one
 * per property scope, then pushes filtered rows into each through onItemsUpdated. Columns come
 * from the flagged properties, each paired with the first filter that matches it. A table-mode
 * flag, switched by the parent's getTable and getFilteredTable, changes the cell width, the
 * scrolling and where a hidden row's record goes. Selection is sent back to the parent through
 * setSelected, and the column layout is loaded on construction and saved on refresh.
 */
package app.alerts;

import app.data.Record;
import app.data.Scope;
import app.list.ui.cell.CompositeCell;
import app.ui.AbstractItem;
import app.ui.ListColumnModel;
import app.ui.TableView;
import app.ui.Theme;
import app.ui.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public class ChildTable extends ListColumnModel implements ItemListener {

    public static final int DEFAULT_FLAG = 1;

    TableState parentTable;
    String tableKey;
    boolean useTableMode;

    public ChildTable(TableState parent, Scope source, List props, List filters) {
        super(createColumns(parent, source, props, filters));

        parentTable = parent;
        useTableMode = true;
        lock();

        setSorter(new ChildTableInfo(this));
        setDecorator(new CellRenderer());
        // All scoped tables of one parent share the 'child.' key, because the suffix is the parent
        // source name, not the scope's.
        tableKey = (source == null ? "table." : "child.")+parentTable.source.getName();
        loadLayout(parentTable.context.lockFile, tableKey);
    }

    public static CompositeCell[] createColumns(TableState parent, Scope source, List props, List filters) {
        ArrayList cells = new ArrayList();
        Slot defProp = null;
        Filter defFilter = null;
        // Each property is paired with the first filter whose matches accepts it; the first
        // property and its filter are kept as a fallback.
        for (Slot prop : (List<Slot>) props) {
            Filter filter = null;
            for (Filter item : (List<Filter>) filters) {
                if (item.matches(prop)) {
                    filter = item;
                    break;
                }
            }
            if (defProp == null) {
                defProp = prop;
                defFilter = filter;
            }
            // A column needs bit 0x40000 and, in a scoped table, a model other than that scope;
            // for example, with scope S a flagged property whose model is S is left out.
            if ((prop.getFlags() & 0x40000) != 0 && (source == null || prop.getModel() != source))
                cells.add(new CompositeCell(prop, filter));
        }
        // fall back to the first property so the table always has a column
        if (cells.size() == 0)
            cells.add(new CompositeCell(defProp == null ? new EmptyEntry() : defProp, defFilter));
        return (CompositeCell[])cells.toArray(new CompositeCell[cells.size()]);
    }

    @Override
    public int getCellWidth(Theme theme, int column) {
        // Table mode uses two row heights per cell; otherwise cells take the theme padding.
        return useTableMode ? 2 * theme.sizes.rowHeight : theme.sizes.padding.pixels();
    }

    @Override
    public int getContentWidth(Theme theme) {
        int width = useTableMode ? 2 * theme.sizes.rowHeight : theme.sizes.padding.pixels();
        return width * getRowCount();
    }

    @Override
    public void onRowsRemoved(int pos, int count) {
        // pos is used as a column index, and count is passed to that column's onModeChanged.
        AbstractItem item = getColumn(pos);
        if (item != null && item instanceof CompositeCell)
            ((CompositeCell)item).onModeChanged(count);
    }

    @Override
    public void onItemHidden(int pos) {
        if (pos >= 0 && pos < getRowCount()) {
            // In table mode the record is shown through the parent's session; otherwise it goes to
            // the FormPicker instance.
            if (useTableMode)
                parentTable.selectItem((Record)getRow(pos));
            else
                FormPicker.getInstance().select((Record)getRow(pos));
        }
    }

    @Override
    public void onItemsUpdated(List items, Record selected) {
        // TableState.updateStatus calls this while holding its own lock, so the locks are always
        // taken TableState first, then this table. Rows are set and columns prepared only while a
        // grid is attached; refreshTable runs either way.
        synchronized (this) {
            TableView grid = getGrid();
            if (grid != null) {
                setItems(items, selected);
                for (int i = 0; i < getColumnCount(); i++) {
                    if (getColumn(i) instanceof CompositeCell)
                        ((CompositeCell)getColumn(i)).prepare(grid.theme, items);
                }
            }
            parentTable.refreshTable();
        }
    }

    @Override
    public void onRefresh() {
        synchronized (this) {
            // TableState.resetTables calls this on every child; the layout is saved before the
            // rows are cleared.
            saveLayout(parentTable.context.lockFile, tableKey);
            clearItems();
        }
    }

    public void onShow() {

    }

    public void onHide() {

    }

    /**
     * The unscoped instance is shared, so whichever of getTable or getFilteredTable ran last
     * decides its mode for every user.
     */
    public void setTableMode(boolean filter) {
        useTableMode = filter;
    }

    @Override
    public boolean isScrollable() {
        // Scrolls only in table mode, and only when the parent found a flagged property without
        // bit 0x800000.
        if (useTableMode && (parentTable.state & TableState.FLAG_HAS_UNGROUPED) != 0)
            return true;
        else
            return false;
    }

    public void selectItem(Record select) {
        // The parent stores the selection and passes it back to every child in updateStatus, but
        // only while it is visible.
        parentTable.setSelected(select);
    }

    @Override
    public void onItemSelected(Record select) {
        setSelection(select);
    }

    @Override
    public void onItemBound(Object source) {
        selectItem((Record)source);
    }
}
