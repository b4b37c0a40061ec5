/*
 * Acts as the list entry for a linked child table. Selecting it points the panel's list view at
 * the child table of the entry's owner, filters it by the entry and context record, hands the
 * collection to the toolbar and resizes the panel. Deselecting resets the tables and clears the
 * toolbar's collection.
 */
package app.ui2;

import app.graphics.TextItem;
import app.ui.ComponentPane;
import app.ui.Drawable;
import app.ui.ListItem4;
import app.alerts.TableState;
import app.data.Record;
import app.data.RecordLinkGroup;

class ListItemAction extends ListItem4 {

    final ConversationView panel;

    private final TableState item;
    private final RecordLinkGroup entry;
    private final Record context;

    ListItemAction(ConversationView panel, ComponentPane pane, Drawable icon, TextItem label, TableState item, RecordLinkGroup entry, Record context) {
        super(pane, icon, label);
        this.panel = panel;
        this.item = item;
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void onSelect() {
        panel.listView.setModel(item.getChildTable(entry.getOwner()));
        item.applyFilter(entry, context);
        panel.toolbar.setCollection(item, context);
        panel.resizeToComponent();
    }

    @Override
    public void onDeselect() {
        item.resetTables();
        panel.toolbar.setCollection(null, null);
    }
}
