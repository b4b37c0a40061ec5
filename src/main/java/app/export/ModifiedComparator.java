package app.export;

import app.data.Record;

import java.util.Comparator;

class ModifiedComparator implements Comparator {
	
	ModifiedComparator(TableExporter exporter) {
		this.exporter = exporter;
	}
	
	final TableExporter exporter;

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareRecords((Record)arg0, (Record)arg1);
	}
	
	/**
	 * Orders only by table code; records of the same table compare equal.
	 */
	public int compareRecords(Record arg0, Record arg1) {
		long t0 = arg0.getTable().getCode();
		long t1 = arg1.getTable().getCode();
		return t0 == t1 ? 0 : t0 < t1 ? -1 : 1;
	}
}
