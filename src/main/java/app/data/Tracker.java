/*
 * Holds the live records of one Sheet: all rows in one list, plus a bucket per item that is its
 * own root, indexed by Scope.index. Rows arrive through addRow or merge. findRowById sorts the
 * list lazily by id and binary-searches it. The visit methods apply a rule until it activates, and
 * the refresh methods stamp changed rows, pass them to the export store and save them. Day bounds
 * are fixed in local time at construction.
 */
package app.data;

import app.calendar.CalendarDate;
import app.calendar.Chronology;
import app.calendar.GregorianChronology;
import app.export.ExportJob;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class Tracker {

	final static int MAX_ROWS_CACHE = 500;
	final static int MAX_ROWS_INDEX = 2000;
	final static long CACHE_WINDOW_MS = 5000;

	ExportJob store;
	Sheet sheet;
	long dayNow;
	long dayStart;
	long offsetMs; 
	boolean sorted;
	IndexList[] buckets;
	IndexList rows;
	Record clock;
	Chronology clockSource;
	int mode;
	int depth;
	CalendarDate window;

	long lastTouch;
	long roundedNow;
	long lastPoll;

	public Tracker(Sheet sheet, ExportJob store) {

		this.sheet = sheet;
		this.store = store;

		clockSource = new GregorianChronology();
		depth = sheet.rowCount;
		mode = sheet.maxRows;

		// Only items that are their own root get a list; every other slot of the array stays null.
		buckets = new IndexList[sheet.itemSerial];

		for (Iterator i = sheet.items.iterator(); i.hasNext();) {
			Scope d = (Scope) i.next();
			if (d.root == d)
				buckets[d.index] = new IndexList(this, d, MAX_ROWS_CACHE);
		}		

		rows = new IndexList(this, null, MAX_ROWS_INDEX);

		long now = System.currentTimeMillis();

		offsetMs = TimeZone.getDefault().getOffset(now);

		// Rounds local time down to midnight; for example, now+offset = 90,000,000 ms gives
		// 86,400,000, and dayStart lies maxAgeDays days earlier.
		dayNow = ((now + offsetMs) / 86400000) * 86400000;
		dayStart = dayNow - (sheet.maxAgeDays * 86400000L);

		window = clockSource.toDate(dayNow);

		clock = sheet.cacheLoader.createRecord(this);

		// It's actually empty, it's by definition sorted by id
		sorted = true;
		lastTouch = 0;
	}

	public Sheet getSheet() {
		return sheet;
	}

	public int getDepth() {
		return depth;
	}

	public Chronology getClockSource() {
		return clockSource;
	}

	public Collator getCollator() {
		return sheet.collator;
	}

	public IdGenerator getIdScheme() {
		return store.getTracker();
	}

	public int getMode() {
		return mode;
	}

	public boolean isLocked(Scope column, long id) {
		return sheet.idGenerator.matches(column.mask, id);
	}

	public long getDayNow() {
		return dayNow;
	}

	public CalendarDate getWindow() {
		return window;
	}

	/**
	 * Local time rounded down to the second. It is recomputed when more than 5000 ms passed since
	 * it was last computed.
	 */
	public long currentRounded() {
		long now = System.currentTimeMillis();
		// lastPoll starts at 0, so the first call always computes the value.
		if (lastPoll + CACHE_WINDOW_MS < now) {
			roundedNow = ((now + offsetMs) / 1000) * 1000;
			lastPoll = now;
		}
		return roundedNow;
	}

	public long applyOffset(long timestamp) {
		return timestamp + offsetMs;
	}

	public Record getClock() {
		return clock;
	}

	public void visitAll(FlaggedRule rule) {
		for (Iterator i = rows.iterator(); i.hasNext();) {
			Record r = (Record) i.next();
			// Invisible rows are skipped unless the rule is locked, and the scan stops right after
			// the apply that activates the rule, which is how IdProbe ends early.
			if (rule.locked || r.isVisible())
				rule.apply(r);
			if (rule.isActive())
				break;
		}
	}

	public void visitItem(Scope column, FlaggedRule rule) {
		if (null == column 
			|| column.context != sheet || column.index < 0)
			return;
		for (Iterator i = buckets[column.index].iterator(); i.hasNext();) {
			Record r = (Record) i.next();
			if (rule.locked || r.isVisible())
				rule.apply(r);
			if (rule.isActive())
				break;
		}
	}

	public void addRow(Record row) {
		if (null == row 
			||sheet != row.table.context || row.table.index < 0)
			return;
		// Appending a smaller id than the last one clears sorted; for example, ids 5, 9 then 7
		// stay unsorted until the next lookup sorts them.
		if (sorted && rows.size() > 0
			&& ((Record) rows.get(rows.size() - 1)).id > row.id)
			sorted = false;
		rows.add(row);
		buckets[row.table.index].add(row);
	}

	Record rowFor(long id, Scope table) {
		Record r = findRowById(id);
		// An id found under a different table counts as not found.
		return (r == null || r.table != table) ? null : r;
	}

	Record findRowById(long id) {

		synchronized(this) {
			// Ids of 0 or below never match.
			if (id <= 0 || rows.size() == 0)
				return null;

			if (!sorted) {
				Collections.sort(rows,
					new IdComparator(this));
				sorted = true;
			}
	
			int first = 0;
			int last = rows.size() - 1;
			int m;
			Record r;
				
			while (first <= last) {
				// The unsigned shift keeps the midpoint non-negative even if first + last
				// overflows int.
				m = (first + last) >>> 1;
				r = (Record) rows.get(m);
	
				if (r.id == id) {
					return r;
				} else if (r.id < id) {
					first = m + 1;
				} else {
					last = m - 1;
				}
			}
		}

		return null;
	}

	public void rowAdded(Record row) {
	}

	public void refreshAll() {

		long newTouch = System.currentTimeMillis();

		lastTouch = newTouch;
		
		// Only rows whose setTimestamp reports a change go to the store, and they are saved with
		// false, whereas refreshRow saves with true.
		clock.setTimestamp(newTouch);

		for (Iterator i = rows.iterator(); i.hasNext();) {
			Record row = (Record) i.next();
			if (row.setTimestamp(newTouch)) {
				store.onItem(newTouch, row);
				row.saveInternal(this, false);
			}
		}
	}

	public void refreshRow(long timestamp, Record row,
		boolean updateTouch) {
		if (updateTouch)
			lastTouch = timestamp;
		if (row.setTimestamp(timestamp)) {
			// The row is marked when its expiry exists (is not Long.MIN_VALUE) and lies before the
			// timestamp.
			if (row.table.getCommentAttribute() != null) {
				long expires = row.table.getCommentAttribute().expiryOf(row);
				row.setMarked(expires != Long.MIN_VALUE && expires < timestamp);
			}
			store.onItem(timestamp, row);
			row.saveInternal(this, true);
		}
	}

	/**
	 * Before a record's form shows it: a pending change is stamped now and the record revalidated,
	 * so the form shows its current state. The touch time stays.
	 */
	public void expand(Record row) {
		refreshRow(System.currentTimeMillis(), row, false);
	}

	/**
	 * When a record's detail lets go of it after a change made there (new records, undo, redo): a
	 * pending change is stamped now and saved, and the touch time set, so the filter runs again.
	 */
	public void unregister(Record row) {
		refreshRow(System.currentTimeMillis(), row, true);
	}

	public void touch() {
		lastTouch = System.currentTimeMillis();
	}

	public long getLastTouch() {
		return lastTouch;
	}

	public long getNextId() {
		// The store's generator probes this tracker's rows through visitAll to skip id blocks
		// already in use.
		IdGenerator tracker = store.getTracker();
		return tracker.nextId(this);
	}

	public int getIdSize() {
		IdGenerator tracker = store.getTracker();
		return tracker.getFlags();
	}

	public ArrayList rowsOf(Scope table, boolean includeDue) {

		// includeDue passes -1 instead of dayStart as the expiry threshold.
		long timeThreshold = includeDue ? -1 : dayStart;

		Record row;
		ArrayList selected = new ArrayList();

		if (table.context != sheet || table.index < 0)
			return selected;

		for (Iterator i = buckets[table.index].iterator(); i.hasNext();) {
			row = (Record) i.next();
			// A bucket holds the rows of every table sharing that index, so rows of other tables
			// are filtered out.
			if (row.table == table && !row.isExpired(timeThreshold))
				selected.add(row);
		}

		return selected;
	}

	public void merge(IdRegistry registry, List entries) {

		// findRowById locks the same monitor, which Java allows because the lock is re-entrant.
		synchronized(this) { 

			ArrayList unknown = new ArrayList(); 

			for (Iterator i = entries.iterator(); i.hasNext();) {
				Record entry = (Record) i.next();
				if (sheet != entry.table.context || entry.table.index < 0) {
					continue;
				}
				// An entry stored under another table, or not newer than the local row, is marked
				// changed and not applied; a newer one is copied onto the local row.
				Record local = findRowById(entry.id);
				if (local == null) {
					unknown.add(entry);
				} else if (local.table != entry.table || local.timestamp >= entry.timestamp) {
					entry.markChanged();
				} else {
					local.copyFrom(entry);
				}
			}

			for (Iterator i = unknown.iterator(); i.hasNext();) {
				Record entry = 
					(Record) i.next();
				// New entries go straight into rows and buckets, bypassing addRow's order check,
				// so sorted is cleared afterwards and the next lookup re-sorts.
				rows.add(entry);
				buckets[entry.table.index].add(entry);
			}

			sorted = false;
			registry.resolveAll();
			refreshAll();
		}
	}
}
