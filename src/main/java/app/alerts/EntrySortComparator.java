package app.alerts;

import java.util.Comparator;

/**
 * Sorts entries by sequence number.
 */
class EntrySortComparator implements Comparator
{
	// Arguments
	final SheetSession session;


	/**
	 * Creates the comparator.
	 * 
	 * @param session    Spreadsheet session
	 */
	EntrySortComparator(SheetSession session)
	{
		this.session = session;
	}


	/**
	 * Compares the entries by their defined order.
	 */
	public int compareEntries(PageRecord a, PageRecord b)
	{
		// Same ordering as EntryOrderComparator: ascending index, with ties left in their current
		// order.
		return (a.index == b.index ? 0 : (a.index < b.index ? -1 : 1));
	}


	/**
	 * Sorts entries by sequence number.
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		return compareEntries((PageRecord)o1, (PageRecord)o2);
	}

}
