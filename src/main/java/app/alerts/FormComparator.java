/*
 * Orders the rows of a FormTable by the records their reference resolves to, comparing resolved
 * pairs with the delegate taken from the table formatter's primary renderer.
 */
package app.alerts;

import app.data.Record;

import java.util.Comparator;

class FormComparator implements Comparator {
	final FormTable owner;

	private final Comparator delegate;

	FormComparator(FormTable owner, Comparator delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	/**
	 * Compares the resolved records; unresolved ones sort first.
	 */
	public int compareRecords(Record left, Record right) {
		Record itemA = owner.document.resolve(left);
		Record itemB = owner.document.resolve(right);
		// Nulls sort first: two unresolved rows tie at 0, an unresolved left row gives -1, an
		// unresolved right row gives 1, and only two resolved records reach the delegate.
		if (itemA == null) {
			return itemB == null ? 0 : -1;
		}
		return itemB == null ? 1 : delegate.compare(itemA, itemB);
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareRecords((Record) o1, (Record) o2);
	}
}
