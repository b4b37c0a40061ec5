/*
 * A dialog that lists up to ten attribute rows of a table for one record. show reuses one static
 * instance unless none exists or its host is no longer the current BaseWindow. update then sets
 * the title to the table's schema, binds each row to the matching rule (null past the end of the
 * list), and opens the dialog.
 */
package app.alerts;

import app.data.Attribute2;
import app.data.Record;
import app.filebrowser.FileDialogPanel;
import app.grid.LinearLayout;
import app.report.QueryNode;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.base.Length;

import java.util.List;

public class HistoryDialog extends FileDialogPanel {
    static HistoryDialog instance;
    HistoryRow[] rows;
    Record selected;
    public HistoryDialog() {
        super(Length.ofPoints(6), Length.ofPoints(4), Messages.get("dialog_history_title"));
        initActions();
        LinearLayout layout = new LinearLayout(this, Length.ofPoints(.4),
                8);
        layout.setLeadingSize(Length.ofPoints(.42));
        layout.setTrailingSize(Length.ofPoints(.16));
        layout.setSpacing(Length.ofPoints(.04));
        // Fixed at ten rows, so rules after the tenth are not shown.
        rows = new HistoryRow[10];
        for (int i = 0; i < rows.length; ++i) {
            rows[i] = new HistoryRow(this, this, layout.placeAtStartGrid(0, i,
                    8, 1));
        }
        // Sizes the dialog once all rows exist.
        resizeToComponent();
    }
    void update(QueryNode table, Record row) {
        selected = row;
        setTitle(table.getTable().getSchema());
        List<Attribute2> entries = table.getTable().getRules();
        for (int i = 0; i < rows.length; ++i) {
            rows[i].setEntry(i < entries.size() ? entries.get(i) : null,
                    row);
        }
        open();
    }
    public static void show(QueryNode table, Record row) {
        // A fresh dialog is built when the main window has changed, so the cached one is never
        // opened on a different host.
        if (instance == null || instance.host != BaseWindow.getInstance()) {
            instance = new HistoryDialog();
        }
        instance.update(table, row);
    }
}
