package app.alerts;

import app.data.Record;
import app.data.ReferenceAttribute;
import app.filebrowser.FileDialogPanel;
import app.graphics.TextItem;
import app.grid.LinearLayout;
import app.grid.SplitLayout;
import app.text.Alignment;
import app.ui.BaseWindow;
import app.ui.LabelButton;
import app.ui.TableView;
import app.ui.base.Length;

/**
 * Extended {@link FileDialogPanel} editor for selecting linked items.
 *
 */
public class FormPicker extends FileDialogPanel {
	/** Shared instance. */
	static private FormPicker instance;
	/** List view. */
	TableView listView;
	/** Callback object. */
	LinkCell callback;

	/**
	 * The shared instance is rebuilt whenever the current base window differs from the one it was
	 * created for.
	 */
	public static FormPicker getInstance() {
		if (instance == null || instance.host != BaseWindow.getInstance()) {
			instance = new FormPicker();
		}
		return instance;
	}

	/**
	 * Creates a new link picker.
	 */
	public FormPicker() {
		super(Length.ofPoints(8.5), Length.ofPoints(6), new TextItem());
		SplitLayout base = new SplitLayout(this, createPainter());
		// Create layout.
		base.getBottomHeader().setGap(Length.ofPoints(0.4));
		LinearLayout buttons = new LinearLayout(this, base.getBottomHeader().getLayer(), Length.ofPoints(0.36));
		buttons.setSpacing(Length.ofPoints(0.03));
		// Create list view.
		listView = new TableView(this, base.getSeparatorLayer());
		// Create commands.
		new LabelButton(this, buttons.createCell(Alignment.END, 0, 0, 4, 1), new CancelCommand(this, "cancel"));
		new LabelButton(this, buttons.createCell(Alignment.END, 4, 0, 4, 1), new SelectCommand(this, "select"));
		new LabelButton(this, buttons.createCell(Alignment.END, 8, 0, 4, 1), new ClearCommand(this, "clear"));
		resizeToComponent();
	}

	/** Shows the picker for the given link cell and record. */
	public void linkItems(SheetSession host, LinkCell callback, ReferenceAttribute dataSource, Record entry) {
		// Look up the source and target views.
		TableState sourceView = host.getTableState(dataSource.getTable());
		TableState targetView = host.getTableState(dataSource.getNode());
		if (sourceView == null || targetView == null) {
			return;
		}
		StringBuilder buf = new StringBuilder();
		// Title example: source view "Orders" and attribute "Customer" give "Orders - Customer".
		buf.append(sourceView.getGroupTitle().getText());
		buf.append(" - ");
		buf.append(dataSource.getMeta().getText());
		setTitle(new TextItem(buf.toString()));
		// Update references.
		this.callback = callback;
		// The currently linked record is selected before the table model is bound.
		targetView.setSelected(entry);
		listView.setModel(targetView.getFilteredTable());
		targetView.updateStatus();
		open();
	}

	/** Commits the specified selection. */
	public void select(Record item) {
		if (callback != null) {
			callback.notifyLinked(item);
		}
		close();
	}

	/** Disposes the item picker view. */
	@Override
	public void close() {
		// Dropping the callback keeps a later select on this shared instance from reaching an old
		// cell.
		callback = null;
		// Hide panel.
		super.close();
	}
}
