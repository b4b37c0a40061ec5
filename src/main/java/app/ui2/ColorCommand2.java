/*
 * A segmented colour bar in the toolbar. It applies the chosen colour index to every visible row
 * of the navigator, as one command recorded with the collection's context.
 */
package app.ui2;

import app.list.ui.cell.CommandCell;
import app.ui.TableView;

import java.util.List;

class ColorCommand2 extends SegmentedBar {
    final CollectionToolbar owner;
    private final TableView navigator;

    ColorCommand2(CollectionToolbar owner, TableView navigator) {
        // The no-listener constructor gives six segments, so isDefault is never true for this bar.
        super();
        this.owner = owner;
        this.navigator = navigator;
    }

    @Override
    public void onSegmentSelected(int item, boolean isDefault) {
        // A selection does nothing while the toolbar has no collection.
        if (owner.collection != null) {
            List list = navigator.getModel().getVisibleItems();
            // The command records the source, the number of visible rows and the chosen segment
            // index.
            CommandCell command = new CommandCell(owner.theme,"command_coloring",
                    owner.collection.getSource(), navigator.getModel().getVisibleItems().size(), item);
            owner.collection.getContext().changeIndexes(list, item, command);
        }
    }
}
