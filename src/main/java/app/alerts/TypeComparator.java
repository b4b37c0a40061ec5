package app.alerts;

import app.data.Record;

import java.util.Comparator;

/**
 * Compares message types.
 */
class TypeComparator implements Comparator
{
	// Properties
	final TypeColumn column;


	/**
	 * Creates the new comparator.
	 * 
	 * @param column    Column to compare
	 */
	TypeComparator(TypeColumn column)
	{
		this.column = column;
	}


	/**
	 * Compares two records.
	 */
	public int compareRecords(Record itemA, Record itemB)
	{
		int a = itemA.getTable().getCode();
		int b = itemB.getTable().getCode();
		
		// An explicit three-way compare avoids the int overflow that a subtraction could hit for
		// codes far apart. Equal codes compare as 0.
		return (a == b ? 0 : (a < b ? -1 : 1));
	}


	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		// Passing anything other than a Record throws ClassCastException.
		return compareRecords((Record)o1, (Record)o2); 
	}
	
}
