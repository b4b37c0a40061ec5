/*
 * Walks a sheet's items by an index that only grows, casting each one to Scope, so each iterator
 * makes a single pass.
 */
package app.data;

import java.util.Iterator;

class EntryIterator implements Iterator {

	final EntryIterable iterable;
	int i;

	EntryIterator(EntryIterable iterable) {
		this.iterable = iterable;
		i = 0;
	}

	public boolean hasNext() {
		return i < iterable.sheet.items.size();
	}

	public Scope nextEntry() {
		return ((Scope) iterable.sheet.items.get(i++));
	}

	public Object next() {
		return nextEntry();
	}
}
