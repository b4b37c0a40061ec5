/*
 * Widget holding a hint field with a filter icon and the rows shown in a popup list when the hint
 * is activated. bindFilter rebuilds those rows for an AlertTable: a clear-filters item, a
 * segmented option control over its pending queue, and a filter button over its table model. With
 * no table the rows stay empty.
 */
package app.ui2;

import app.alerts.AlertTable;
import app.ui.ContainerWidget;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.ListItem3;
import app.ui.ListWidget;
import app.ui.base.Length;
import app.grid.GridLayout2;

import java.util.ArrayList;

public class FilterList extends ContainerWidget {
	
	public static final double defaultOpacity = 0.4;
	GridLayout2 search = new GridLayout2(this, Length.ofPoints(0.4)).setLeadingMargin(Length.ofPoints(0.02));
	ListWidget popupList; 
	ArrayList rows;
	LabelField hint;
	AlertTable filter;
	final FilterPanel panel;
	
	
	public FilterList(FilterPanel owner, ContainerWidget parent, Layer dock) {
		super(parent, dock);
		panel = owner;
		this.popupList = new ListWidget(parent.getWindow());
		rows = new ArrayList();
		hint = new LabelField(this, search.centerSpan(), new FilterHintAction(this, theme.getDrawable("filter")).setSecondaryText("hint_filter"));
	}

	void repaintList() {
		requestRepaint();
	}	

	int getRowHeight() {
		return scale(1.62);
	}

	void bindFilter(AlertTable filterModel) { // filterModel is optional
		filter = filterModel;
		rows.clear();
		if(filter != null) {
			ClearFiltersAction clearFilters = new ClearFiltersAction(this, "command_clear_filters", filterModel);
			ListItem3 clearFrame = new ListItem3(clearFilters);
			rows.add(clearFrame);
			FilterOptionsControl control = new FilterOptionsControl(this, filter.getPendingQueue(), filterModel);
			rows.add(control);
			ListItem3 lastFrame = new ListItem3(new FilterButton(hint, filter.getTableModel()));
			rows.add(lastFrame);
		}
		// Resizes after every rebind, including when the rows were emptied.
		resizeToComponent(); 
	}
	
}
