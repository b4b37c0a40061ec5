package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.history.view.ResolvedSource;
import app.list.ui.cell.ItemCell;
import app.ui.ComponentPane;
import app.ui.SelectableRow;
import app.ui.TextLabel;
import app.ui.Theme;

public class LinkCell extends SelectableRow {
	// Link option.
	public static final String OPEN_KEY = "GUI.Plex.Link.Open";

	FormTable owner;
	SheetSession host;
	Record target;
	ItemCell renderer;
	/** When set, the cell is enabled only while it holds a link. */
	boolean forceEnabled;

	public LinkCell(FormTable owner, boolean forceEnabled) {
		super(true, true);
		this.owner = owner;
		this.forceEnabled = forceEnabled;
		// Pressing the inset icon opens the picker.
		this.sideButton = new LinkClickListener(this, new TextLabel(OPEN_KEY, 59));
	}

	public void bind(SheetSession host, Record target) {
		this.host = host;
		this.target = target;
		// The renderer draws the record resolved from target, not target itself.
		this.renderer = host.getCell(owner.document.resolve(target));
	}

	/** Returns whether a mandatory link is set. */
	@Override
	public boolean isAllowed() {
		// With forceEnabled (the mandatory flag) set, the cell is complete only while it holds a
		// link.
		return forceEnabled ? !isChecked() : true;
	}
	
	/**
	 * Ignored while unbound. Redraws with the new item at once and stores it as the target's
	 * resolved value.
	 */
	void notifyLinked(Record item) {
		if (target != null) {
			// Update renderer.
			renderer = host.getCell(item);
			// Update association.
			host.queueSource(target, new ResolvedSource(owner, owner.document, item));
		}
	}

	/**
	 * Afterwards the cell counts as checked and paints nothing. The host is kept.
	 */
	public void reset() {
		this.target = null;
		renderer = null;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public void setText(String value) {}

	@Override
	public boolean isChecked() {
		// Checked means no target is bound.
		return target == null;
	}

	@Override
	public void handleEvent(ComponentPane pane, int key, boolean isNewPress, boolean isMenuKey, boolean dragging) {
		// One key code opens the picker and another navigates; all other keys are ignored.
		switch (key) {
		case 1287:
			openInDialog(pane);
			break;
		case 65793:
			open();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(ComponentPane pane, int left, int top, int right, int bottom) {
		open();
	}
	
	/** Navigates to the linked item. */
	public void open() {
		Record item = owner.document.resolve(target);
		// Nothing happens when the link resolves to null.
		if (item != null) {
			host.showRecord(item);
		}
	}

	/** Opens the link picker. */
	public void openInDialog(ComponentPane parent) {
		// Only a bound cell opens the picker, preselecting the currently linked record.
		if (target != null) {
			// Open link picker view.
			FormPicker picker = FormPicker.getInstance();
			// Listen for changes.
			picker.linkItems(host, this, owner.document, owner.document.resolve(target));
		}
	}

	@Override
	public void paint(GraphicsPainter painter, Theme theme, boolean isPressed, int left, int top, int right, int bottom, int overhang, boolean dragging, boolean focus) {
		if (renderer != null) {
			renderer.paint(painter, theme, left, top, right, bottom, 0);
		}
		// Check if focused.
		if (focus) {
			// Draw focus line.
			int y = top + bottom - (theme.sizes.rowHeight >>> 3);
			painter.setScale(theme.sizes.lineWidth);
			painter.setStrokeColor(theme.colors.accent);
			painter.drawLine(left, y, left + right, y);
		}
	}
}
