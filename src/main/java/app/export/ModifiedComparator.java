/*
 * Orders records by their table's code, ascending, so records of one table sort next to each
 * other.
 */
package app.export;

import app.data.Record;

import java.util.Comparator;

class ModifiedComparator implements Comparator {
	
	ModifiedComparator(TableExporter exporter) {
		this.exporter = exporter;
	}
	
	final TableExporter exporter;

	@Override
	public int compare(Object first, Object second) {
		return compareRecords((Record)first, (Record)second);
	}
	
	public int compareRecords(Record first, Record second) {
		long t0 = first.getTable().getCode();
		long t1 = second.getTable().getCode();
		// Compares explicitly rather than subtracting, so very large or very small codes cannot
		// overflow the result.
		return t0 == t1 ? 0 : t0 < t1 ? -1 : 1;
	}
}
