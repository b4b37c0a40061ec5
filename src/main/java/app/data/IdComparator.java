/*
 * Orders records by ascending id, returning -1, 0 or 1; findRowById sorts the row list with it
 * before its binary search.
 */
package app.data;

import java.util.Comparator;

class IdComparator implements Comparator {

	final Tracker instance;

	IdComparator(Tracker table) {
		instance = table;
	}


	public int compareIds(Record x, Record y) {
		return (x.id == y.id) ? 0 : (x.id < y.id ? -1 : 1);
	}

	public int compare(Object x, Object y) {
		return compareIds((Record) x, (Record) y);
	}
}
