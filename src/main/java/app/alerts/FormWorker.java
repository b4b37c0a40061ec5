package app.alerts;

import app.data.Scope;
import app.graphics.TextItem;
import app.ui.Drawable;
import app.ui.base.PrefStore;

import java.util.ArrayList;

/** Form entry of a sheet session, with its icon, items and cut index. */
public class FormWorker {
	// Constants.
	/** Suffix of the preference key of the cut index, after the entry title. */
	static final String CUT_KEY = ":cut";

	// Attributes.
	/** Parent host. */
	SheetSession host;
	/** Associated scope. */
	Scope form;
	/** Cached icon. */
	Drawable icon;
	/** Cached item list. */
	ArrayList items;
	/** Cached entry title. */
	String title;
	/** Cut index. */
	int cutIndex;

	/**
	 * The title is "form." plus the scope name, e.g. "form.Orders" for scope Orders.
	 */
	public FormWorker(SheetSession host, Scope form, Drawable icon, ArrayList items) {
		this.host = host;
		this.form = form;
		this.icon = icon;
		this.items = items;
		this.title = "form." + form.getName();
		// Each form keeps its own entry, e.g. "form.Orders:cut".
		this.cutIndex = host.lockFile.getInt(title + CUT_KEY);
	}

	/** Returns the parent host. */
	public SheetSession getHost() {
		return host;
	}

	/** Returns the entry name. */
	public TextItem getTitleText() {
		return form.getText();
	}

	/** Returns the entry icon. */
	public Drawable getIcon() {
		return icon;
	}

	/** Returns the children of the form, as listed by the host. */
	public ArrayList getChildren() {
		return host.getOwnedRecords(form);
	}

	/** Returns the list of items given at construction. */
	public ArrayList getItems() {
		return items;
	}

	/** Returns the cut index. */
	public int getCutIndex() {
		return cutIndex;
	}

	/** Updates the cut index. */
	public void setCutIndex(int cutIndex) {
		// Persists under this form's key, so a worker created later for the same form starts with
		// this value.
		PrefStore lockFile = host.lockFile;
		this.cutIndex = cutIndex;
		// Persist attributes.
		lockFile.putInt(title + CUT_KEY, cutIndex);
	}
}
