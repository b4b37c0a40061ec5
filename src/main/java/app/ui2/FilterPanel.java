/*
 * Panel whose SplitLayout holds a TableView on the separator layer and a FilterList in the bottom
 * header, which has a gap of 0.4 points.
 */
package app.ui2;

import app.alerts.AlertTable;
import app.alerts.SheetSession;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.TableView;
import app.ui.base.Length;
import app.grid.DirectionRule;
import app.grid.SplitLayout;

public class FilterPanel extends ContainerWidget {
	
	SplitLayout filterPanelRoot = new SplitLayout(this, new DirectionRule());
	TableView toolbarView;
	FilterList list;
	SheetSession filterModel;

	public FilterPanel(ContainerWidget parent, Layer layer) {
		super(parent, layer);
		filterPanelRoot.getBottomHeader().setGap(Length.ofPoints(0.4));
		toolbarView = new TableView(this, filterPanelRoot.getSeparatorLayer()); 
		list = new FilterList(this, this, filterPanelRoot.getBottomHeader().getLayer());
	}

	public void setFilter(AlertTable table) {
		// The table is used directly, so it must not be null here; the view gets the model, the
		// table refreshes, then the list builds its rows.
		toolbarView.setModel(table);
		table.refreshAll();
		list.bindFilter(table);
	}



}
