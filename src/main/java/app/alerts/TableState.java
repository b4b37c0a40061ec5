/*
 * Holds one scope's table state: the filter views built from flagged properties, the child tables
 * that show filtered rows, a five-slot page cache and the status line. Filter changes go through
 * rebuildGroups, applyFilter or clearFilter into updateStatus. updateStatus runs the FilterRunner
 * under this object's lock, formats the counts, and pushes the matches and the visible selection
 * into every child table. Child tables call back through selectItem and setSelected. Record
 * loading and sending are queued as tasks on the session.
 */
package app.alerts;

import app.data.Record;
import app.data.RecordLinkGroup;
import app.data.Scope;
import app.formula.ExprColumn;
import app.formula.FilterResult;
import app.formula.FilterRunner;
import app.formula.RowFilter;
import app.formula.Predicate;
import app.graphics.TextItem;
import app.history.view.HistoryGroup;
import app.history.view.PageSource;
import app.list.ui.cell.CommandBar;
import app.text.NumericFormatter;
import app.ui.Drawable;
import app.ui.filter.Filter;
import app.ui.filter.NoFilter;
import app.ui.filter.PlainTextFilter;
import app.ui.filter.ToggleFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableState {

    /**
     * This bit is stored in state, not flags; it is set when a flagged property lacks bit
     * 0x800000, and ChildTable.isScrollable reads it.
     */
    public static int FLAG_HAS_UNGROUPED = 1;

    public static String PREFIX_FILTERED = "# ";
    public static String PREFIX_SUBSET = "\u2286 ";
    public static String PREFIX_ALL = "  \u2299 ";

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    static final long CACHE_TIMEOUT_MS = 5 * 60 * 1000;
    static final int MAX_CACHE_SIZE = 5;

    int flags, state;
    SheetSession context;
    Scope source;
    Drawable icon;
    /**
     * Every filter view in build order, with pendingQueue appended last.
     */
    ArrayList tableList;
    /**
     * The same filters as tableList without pendingQueue, sorted by ascending priority.
     */
    ArrayList sortedList;
    /**
     * Only the ToggleFilters built from the source's linked expression columns.
     */
    ArrayList groupList;
    NoFilter pendingQueue;

    /**
     * Child tables keyed by scope code, with -1 for the unscoped table.
     */
    HashMap childTables;
    ChildTable childTable;
    /**
     * selectedItem comes from child selection; lastItem is the record that goes with filterState.
     */
    Record selectedItem, lastItem;
    RecordLinkGroup filterState;
    FilterRunner filterRunner;
    ItemHandler listener;

    TextItem statusText;
    Drawable[] statusIcons;
    /**
     * Newest page in slot 0.
     */
    PageSource[] cache;

    public TableState(SheetSession context, Scope source, Drawable icon, int flags, ArrayList props) {
        this.context = context;
        this.source = source;
        this.icon = icon;
        this.flags = flags;

        tableList = new ArrayList();
        sortedList = new ArrayList();
        groupList = new ArrayList();
        pendingQueue = new NoFilter();
        cache = new PageSource[MAX_CACHE_SIZE];

        boolean unphysical = false;
        ArrayList allProps = new ArrayList();
        for (Slot prop : (ArrayList<Slot>) props) {
            // Only properties with bit 0x40000 contribute filters; any one of them without bit
            // 0x800000 marks the state as ungrouped.
            if ((prop.flags & 0x40000) != 0) {
                if ((prop.flags & 0x800000) == 0)
                    unphysical = true;
                RowFilter filter = prop.getOptions();
                if (filter != null)
                    allProps.add(filter);
                Filter table = prop.createView(this);
                if (table != null)
                    tableList.add(table);
            }
        }
        // One text filter covers all the collected row filters.
        tableList.add(new PlainTextFilter(this, (RowFilter[])allProps.toArray(new RowFilter[allProps.size()])));
        for (ExprColumn linked : (List<ExprColumn>)source.getListenerList()) {
            ToggleFilter ref = new ToggleFilter(this, linked);
            tableList.add(ref);
            groupList.add(ref);
        }
        // The sorted copy is taken before pendingQueue is added, so it never contains the pending
        // queue.
        sortedList.addAll(tableList);
        sortedList.sort(new PriorityComparator(this));
        tableList.add(pendingQueue);

        if (unphysical)
            state |= FLAG_HAS_UNGROUPED;
        childTables = new HashMap();
        // The unscoped child gets columns from every flagged property. Each property scope then
        // gets its own table, and a repeated scope code replaces the earlier entry.
        childTables.put(-1, childTable = new ChildTable(this, null, props, tableList));
        for (Slot prop : (ArrayList<Slot>)props) {
            Scope scope = prop.getModel();
            if (scope != null)
                childTables.put(scope.getCode(), new ChildTable(this, scope, props, tableList));
        }
        // The runner starts with no predicates; rebuildGroups replaces it.
        filterRunner = new FilterRunner(source);
        statusText = new TextItem();
    }

    public int getFlags() {
        // Returns the runtime state bits, not the constructor's flags.
        return state;
    }

    public int getSourceCount() {
        return source.getSize();
    }

    public void setListener(ItemHandler listener) {
        this.listener = listener;
    }

    public void selectItem(Record select) {
        context.showRecord(select);
    }

    /**
     * Called after the child tables took new rows; their grids repaint themselves. The session has
     * no refresh reset, and a relayout here would resume the list, whose onResume updates the
     * status and so comes back here.
     */
    public void refreshTable() {
    }

    public SheetSession getContext() {
        return context;
    }

    public Scope getSource() {
        return source;
    }

    public TextItem getGroupTitle() {
        return source.getText();
    }

    public Drawable getIcon() {
        return icon;
    }

    public PageSource getCached(int idx) {
        long now = System.currentTimeMillis();
        // drop expired pages before the lookup
        for (int i = 0; i < cache.length; i++) {
            // A page created at time 0 is dropped once now passes 300000; an out-of-range idx
            // returns null.
            if (cache[i] != null && cache[i].createdAt+CACHE_TIMEOUT_MS < now)
                cache[i] = null;
        }
        return idx >= 0 && idx < cache.length ? cache[idx] : null;
    }

    public void putCached(PageSource host) {
        // older pages move back unless the newest one has the same host
        if (cache[0] == null || cache[0].host == host.host)
            cache[0] = host;
        else {
            // Shifts every page right by one and drops the last slot, so [A,B,C,D,E] plus F gives
            // [F,A,B,C,D].
            for (int i = cache.length-1; i > 0; i--)
                cache[i] = cache[i-1];
            cache[0] = host;
        }
    }

    public void loadItem(Record cur, String msg) {
        loadInternal(cur, 1, msg, false);
    }

    public void loadItemWithCount(Record cur, int minCount, String msg) {
        loadInternal(cur, minCount, msg, true);
    }

    private void loadInternal(Record cur, int minCount, String msg, boolean multi) {
        // Nothing is queued when minCount is 0 or less, or when the source is owned and cur is
        // null.
        if (minCount > 0 && (!source.isOwned() || cur != null)) {
            ArrayList entries = new ArrayList();
            // Record takes seconds.
            long now = System.currentTimeMillis() / 1000;
            // The command bar count is 0 for a single load and minCount otherwise; entries starts
            // empty for the task to fill.
            context.addTask(new ItemBatchTask(this, new CommandBar(context.getColors(), msg, source, minCount == 1 ? 0 : minCount),
                minCount, entries, cur, now, multi));
        }
    }

    public void sendItems(List items, PageSource host) {
        // One group gets an entry per record; an empty group is not queued.
        HistoryGroup entry = new HistoryGroup(new CommandBar(host, items.size()));
        for (Record cur : (List<Record>)items)
            entry.addChild(host.createEntry(cur, false));
        if (!entry.isEmpty())
            context.addTask(entry);
    }

    public ChildTable getTable() {
        // Both getters return the same unscoped table and only switch its mode.
        childTable.setTableMode(false);
        return childTable;
    }

    public ChildTable getFilteredTable() {
        childTable.setTableMode(true);
        return childTable;
    }

    public ChildTable getChildTable(Scope source) {
        // Falls back to the unscoped table when the scope has no table of its own.
        ChildTable child = (ChildTable)childTables.get(source.getCode());
        return child == null ? childTable : child;
    }

    public void clearFilter() {
        // The filter state and the status recompute share one lock, so the counts always match the
        // state they were computed for.
        synchronized (this) {
            filterState = null;
            lastItem = null;
            updateStatus();
        }
    }

    public void applyFilter(RecordLinkGroup ind, Record cur) {
        synchronized (this) {
            filterState = ind;
            lastItem = cur;
            updateStatus();
        }
    }

    public void notifyListeners(List items) {
        for (ToggleFilter group : (ArrayList<ToggleFilter>) groupList) {
            // Only groups that are active, or whose source has an alias, split the items.
            if (group.isActive() || group.getSource().hasAlias())
                context.getTree().visitItem(source, new ItemSplitter(context, group.getSource(), items));
        }
    }

    public List getItems() {
        return sortedList;
    }

    public NoFilter getPending() {
        return pendingQueue;
    }

    public void invalidateRows() {
        // Clears every filter, pendingQueue included.
        for (Filter filter : (ArrayList<Filter>) tableList)
            filter.clear();
    }

    public void rebuildGroups() {
        ArrayList filter = new ArrayList();
        ArrayList group = new ArrayList();
        // Every non-null predicate joins the group list; those whose getInsetX is true also join
        // the filter list.
        for (Filter tite : (ArrayList<Filter>)tableList) {
            Predicate pill = tite.getPredicate();
            if (pill != null) {
                group.add(pill);
                if (tite.getInsetX())
                    filter.add(pill);
            }
        }
        synchronized (this) {
            // Predicates are gathered outside the lock; the runner is replaced and the status
            // rebuilt only when the session tree exists.
            if (context.tree != null) {
                filterRunner = new FilterRunner(source, filter, group);
                updateStatus();
            }
        }
    }

    public synchronized int countItems() {
        // Returns 0 without an active filter state; otherwise counts the records linked from
        // lastItem.
        if (filterState != null) {
            ItemCounter counter = new ItemCounter();
            filterState.forEachLinked(lastItem, counter);
            return counter.count;
        } else
            return 0;
    }

    public void updateStatus() {
        synchronized (this) {
            // With filterState set, the cached variant filters relative to lastItem.
            FilterResult filter = filterState == null ? filterRunner.filterRows(context.frozen, context.tree)
                : filterRunner.filterRowsCached(context.frozen, context.tree, filterState, lastItem);
            // Icons are reset on every call; the 'expired' drawable is added only while the
            // session is frozen.
            statusIcons = null;
            if (filter.matches.size() == 0 && filter.rowCount == 0)
                statusText = null;
            else {
                StringBuilder sb = new StringBuilder();
                if (context.frozen) {
                    statusIcons = new Drawable[1];
                    statusIcons[0] = context.getColors().getDrawable("expired");
                }
                // Uses the AlertTable format plus a flagged count. For 3 matches of 10 rows with 2
                // flagged: the subset prefix, 3 through formatSuperscript, U+2044, 10 through
                // formatSubscript, then PREFIX_ALL and 2.
                if (filter.matches.size() == filter.rowCount) {
                    sb.append(PREFIX_FILTERED);
                    sb.append(Integer.toString(filter.rowCount));
                } else {
                    sb.append(PREFIX_SUBSET);
                    sb.append(NumericFormatter.formatSuperscript(filter.matches.size()));
                    sb.append('\u2044');
                    sb.append(NumericFormatter.formatSubscript(filter.rowCount));
                }
                if (filter.flaggedCount > 0) {
                    sb.append(PREFIX_ALL);
                    sb.append(Integer.toString(filter.flaggedCount));
                }
                statusText = new TextItem(sb.toString());
            }
            // Every child table gets the matches, and gets the selection only while it is visible;
            // ChildTable.onItemsUpdated takes the child's lock while this one is held.
            for (Map.Entry<Integer, ChildTable> entry : (Set<Map.Entry<Integer, ChildTable>>)childTables.entrySet())
                entry.getValue().onItemsUpdated(filter.matches, selectedItem != null && selectedItem.isVisible() ? selectedItem : null);
        }
    }

    public void resetTables() {
        synchronized (this) {
            // Drops the status; every child then saves its layout and clears its rows.
            statusText = null;
            for (Map.Entry<Integer, ChildTable> entry : (Set<Map.Entry<Integer, ChildTable>>)childTables.entrySet())
                entry.getValue().onRefresh();
        }
    }

    public void setSelected(Record cur) {
        selectedItem = cur;
    }
}
