/*
 * Keeps the model's Scopes in insertion order, together with listeners, a symbol table and two
 * built-in scopes. Items enter through addItem, which rejects bad or duplicate names and assigns
 * positions. recalculate registers the names, evaluates cacheLoader and then every item, runs
 * propagation passes, and finally builds slot indexes. Every lookup scans the list linearly.
 */
package app.data;

import app.formula.ExpressionParser;
import app.formula.FormulaLibrary;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Sheet {

	final static String[] COLOR_NAMES = new String[] {
		"", "blue", "green", "red", "purple", "yellow", "cyan", "gray"
	};

	/**
	 * Also caps the propagation passes in recalculate, so maxLevel never goes past this value.
	 */
	final static int MAX_COLOR_INDEX = 7;

	TextNormalizer host;
	Collator collator;
	int itemSerial;
	int attributeCount;
	int maxLevel;
	int rowCount;
	int pageSize;
	int maxAgeDays;
	int maxRows;
	ArrayList items;
	ArrayList listeners;
	SymbolTable idGenerator;
	VariableScope cacheLoader;
	MessageScope cellLoader;
	
	public Sheet(TextNormalizer host) {
		this.host = host;
		itemSerial = 0;
		maxAgeDays = 90;
		maxRows = 34;
		collator = Collator.getInstance();
		items = new ArrayList();
		listeners = new ArrayList();
		idGenerator = new SymbolTable();
		cacheLoader = new VariableScope(this);
		cellLoader = new MessageScope(this);
	}

	public Collator getCollator() {
		return collator;
	}
	
	public TextNormalizer getHost() {
		return host;
	}

	public String formatText(String str) {
		return host.formatNames(host.normalizeSpaces(str));
	}

	public SymbolTable getIdGenerator() {
		return idGenerator;
	}

	public VariableScope getCacheLoader() {
		return cacheLoader;
	}

	public MessageScope getCellLoader() {
		return cellLoader;
	}

	public Iterable items() {
		return new EntryIterable(this);
	}

	public Scope findItem(String name, String fullName) {
		// A null or empty name finds nothing, and an empty fullName counts as absent, so only
		// short names are then compared.
		if (null == name || name.length() <= 0) return null;
		if (null != fullName && fullName.length() == 0)
			fullName = null;
		for (Iterator i = items.iterator(); i.hasNext();) {
			Scope c = (Scope) i.next();
			// The first item in insertion order whose short name or qualified name matches is
			// returned.
			if (c.getName().equals(name)
				|| (null != fullName
					&& c.getQualifiedName().equals(fullName))) {
				return c;
			}
		}
		return null;
	}

	public Scope findItemByName(String fullName) {
		if (null == fullName || fullName.length() <= 0) return null;
		for (Iterator i = items.iterator(); i.hasNext();) {
			Scope c = (Scope) i.next();
			if (c.getQualifiedName().equals(fullName)) {
				return c;
			}
		}
		return null;
	}

	public void addListener(RandomFiller listener) {
		listeners.add(listener);
	}

	public String colorName(Record table) {

		if (null == table)
			return "";

		int color = table.getEffectiveKind();

		// Kinds outside 1..7 fall back to entry 0; for example, kind 9 or -2 both use index 0.
		if (color <= 0 || color >= COLOR_NAMES.length)
			color = 0;

		return COLOR_NAMES[color];
	}

	public void fireEvents(Tracker tracker) {
		// Every listener populates before any listener visits rows, and the tracker refreshes only
		// after both rounds.
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((RandomFiller) i.next()).populate(tracker);
		for (Iterator i = listeners.iterator(); i.hasNext();)
			((RandomFiller) i.next()).visitRows(tracker);
		tracker.refreshAll();
	}

	void addItem(Scope item) throws ModelException {
		// Each rejection raises a ModelException with the item's line: 4100 for a keyword
		// qualified name, 4097 for a short name already taken, 4098 for a qualified name already
		// taken.
		if (ExpressionParser.isKeyword(item.qualifiedName))
			throw new ModelException(item.line, 4100, item.qualifiedName);
		if (findItem(item.name, null) != null)
			throw new ModelException(item.line, 4097);
		if (findItem("$", item.qualifiedName) != null)
			throw new ModelException(item.line, 4098, item.qualifiedName);
		int i;
		// Top-level items draw the next serial, whose total sizes Tracker's bucket array; a child
		// reuses its parent's index. The second argument is 1-based, so the first item added gets
		// 1.
		if (item.parent == null)
			i = itemSerial++;
		else
			i = item.parent.index;
		item.setPosition(i, items.size() + 1);
		items.add(item);
	}

	/**
	 * Returns false right after evaluation if it added errors, skipping propagation and slot
	 * indexing; otherwise it reports whether slot indexing added none.
	 */
	public boolean recalculate(List errors) {

		ExpressionParser parser = new ExpressionParser( 
			new FormulaLibrary(), this);
		HashMap tables = new HashMap();

		int startErrors = errors.size();

		cacheLoader.reset();

		for (Iterator i = items.iterator(); i.hasNext();) {
			Scope item = ((Scope) i.next());
			if (item.qualifiedName.length() > 0) {
				// Shifts FULL_MASK left by depth times BYTE_BITS, so a deeper item is registered
				// with a mask shifted further left.
				long id =
					Scope.FULL_MASK << (item.depth * Scope.BYTE_BITS);
				idGenerator.add(item.qualifiedName, id, item.mask);
			}
			item.reset();
		}

		cacheLoader.evaluate(parser, tables, errors);

		for (Iterator i = items.iterator(); i.hasNext();) {
			Scope d = (Scope) i.next();
			d.evaluate(parser, tables, errors);
		}

		if (startErrors < errors.size())
			return false;

		maxLevel = 1;

		boolean changed = false;

		// Passes are numbered from 2 and repeat while any item's propagate reports a change,
		// ending at pass 7 at the latest.
		do {
			changed = false;
			++maxLevel;
			for (Iterator i = items.iterator(); i.hasNext();)
				if (((Scope) i.next()).propagate(maxLevel, tables))
					changed = true;
		} while (changed && maxLevel < MAX_COLOR_INDEX);

		int code;

		// Code 20482 is chosen whenever pass 7 ran, even if that pass changed nothing; otherwise
		// the code is 20481.
		if (maxLevel == MAX_COLOR_INDEX) {
			code = 20482;
		} else {
			code = 20481;
		}

		// Leaves maxLevel on the last pass that changed something, for example if passes 2 and 3
		// change and 4 does not, it is 3. It is 1 if nothing changed.
		if (!changed)
			--maxLevel;

		cacheLoader.buildSlotIndex(maxLevel, errors, code);

		for (Iterator i = items.iterator(); i.hasNext();)
			((Scope) i.next()).buildSlotIndex(maxLevel, errors, code);

		return startErrors == errors.size();
	}
}
