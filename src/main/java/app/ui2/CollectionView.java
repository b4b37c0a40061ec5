/*
 * A wide, pinned host view that splits into a table navigator and a toolbar in the bottom header.
 * The navigator's listener repaints the toolbar. setCollection points the navigator at the
 * collection's filtered table, clears the filter and rebuilds the toolbar. The resume and pause
 * hooks refresh the collection's status.
 */
package app.ui2;

import app.alerts.TableState;
import app.grid.DirectionRule;
import app.grid.SplitLayout;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.TableView;
import app.ui.base.Length;

public class CollectionView extends HostView {
    SplitLayout contentPane;
    TableView navigator;
    CollectionToolbar toolbar;

    TableState collection;

    public CollectionView(ContainerWidget parent, Layer frame) {
        super(parent, frame);
        this.isWide = true;
        this.isPinned = true;
        this.contentPane = new SplitLayout(this, new DirectionRule());
        this.contentPane.getBottomHeader().setGap(Length.ofPoints(0.4));
        this.navigator = new TableView(this, contentPane.getSeparatorLayer());
        this.toolbar = new CollectionToolbar(this, navigator, contentPane.getBottomHeader().getLayer());
        this.navigator.setListener(new RefreshViewAction(this));
    }

    public void setCollection(TableState collection) {
        this.collection = collection;
        // The collection must not be null here; clearCollection is the way to detach one.
        this.navigator.setModel(this.collection.getFilteredTable());
        this.collection.clearFilter();
        // No filter record is passed, so the New button is enabled only for unowned sources.
        toolbar.setCollection(collection, null);
    }

    @Override
    public void onResume() {
        // The footer totals follow a recalculation only through updateStatus.
        if (collection != null)
            collection.updateStatus();
        navigator.requestRepaint();
    }

    @Override
    public void onPause() {
        // Pausing refreshes the status and repaints the parent only when a collection is set.
        if (collection != null) {
            collection.updateStatus();
            parent.requestRepaint();
        }
    }

    public void clearCollection() {
        // The toolbar is emptied first; the navigator keeps its current model.
        toolbar.setCollection(null, null);
        collection = null;
    }
}
