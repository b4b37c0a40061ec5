package app.alerts;

import java.util.Comparator;

/**
 * Compares the sequences of table states.
 */
class PageOrderComparator implements Comparator
{
	// Arguments
	final SheetSession session;


	/**
	 * Creates a new comparator.
	 *
	 * @param session         Spreadsheet session
	 */
	PageOrderComparator(SheetSession session)
	{
		this.session = session;
	}


	/**
	 * Compares row entries.
	 */
	public int compareTables(TableState a, TableState b)
	{
		// Orders by flags ascending. Equal flags compare as 0, so List.sort keeps their insertion
		// order.
		return (a.flags == b.flags ? 0 : (a.flags < b.flags ? -1 : 1));
	}


	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		return compareTables((TableState)o1, (TableState)o2);
	}

}
