package app.alerts;

import java.util.Comparator;

/**
 * Sorts cache entries by sequence number.
 */
class EntryOrderComparator implements Comparator
{
	// Arguments
	final SheetSession session;


	/**
	 * Creates a new comparator.
	 *
	 * @param session         Spreadsheet session
	 */
	EntryOrderComparator(SheetSession session)
	{
		this.session = session;
	}


	/**
	 * Compares cache entries.
	 */
	public int compareEntries(PageRecord a, PageRecord b)
	{
		// Orders by index ascending, using comparisons rather than subtraction so large indexes
		// cannot overflow. Ties keep insertion order.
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
