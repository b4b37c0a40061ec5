/*
 * Wraps a Sheet so that its items can be walked with a for-each loop through EntryIterator.
 */
package app.data;

import java.util.Iterator;

class EntryIterable implements Iterable {

	final Sheet sheet;

	EntryIterable(Sheet sheet) {
		this.sheet = sheet;
	}

	public Iterator iterator() {
		return new EntryIterator(this);
	}
}
