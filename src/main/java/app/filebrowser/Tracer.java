package app.filebrowser;

import app.text.Messages;
import app.ui.AbstractItem;
import app.ui.ListColumnModel;
import app.ui.base.Length;

import java.text.Collator;

/**
 * The rows of the folder list: the entries of the current folder, sorted by name. Selecting a
 * file puts its name into the name field; activating a row opens the folder or chooses the file.
 */
class Tracer extends ListColumnModel {
	final FolderDialog owner;
	/** The selected row, or null. */
	FileEntry selected;

	Tracer(FolderDialog owner) {
		super(new AbstractItem[] {new NameProvider(Messages.get("name"), Collator.getInstance())});
		this.owner = owner;
		setDecorator(new IconProvider(this, Length.ofPoints(0.3)));
	}

	/** Marks the start of an operation of the dialog; no trace is recorded in this build. */
	void begin(String tag, String profile) {
	}

	/** Marks a step of the current operation; no trace is recorded in this build. */
	void trace(String tag, String profile) {
	}

	void clear() {
		selected = null;
		clearItems();
	}

	int getSorting() {
		return getSortOrder();
	}

	void setSorting(int order) {
		sortByColumn(order);
	}

	void setItems(java.util.List rows) {
		replaceItems(rows);
	}

	@Override
	public void onItemBound(Object value) {
		selected = (FileEntry) value;
		owner.breadcrumb.showEntry(selected);
		if(!selected.isDirectory())
			owner.nameInput.setText(selected.name);
	}

	@Override
	public void onItemHidden(int index) {
		Object row = getRow(index);
		// A folder is opened, a file chosen.
		if(row != null)
			owner.submitName(((FileEntry) row).name);
	}
}
