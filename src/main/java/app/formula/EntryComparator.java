/*
 * Orders TimedText entries by start and then by end, both ascending; the raw compare casts both
 * operands to TimedText.
 */
package app.formula;

import java.util.Comparator;

class EntryComparator implements Comparator
{
	final ResultConcatenator owner;
	
	EntryComparator(ResultConcatenator owner)
	{
		this.owner = owner;
	}
	
	public int compareEntries(TimedText one, TimedText two)
	{
		if (one.start == two.start)
		{
			if (one.end == two.end)
				return 0;
			
			// Returning -1 or 1 avoids the overflow that subtracting two longs and narrowing to
			// int could cause. Example: (5,9) against (5,3) gives 1.
			return one.end < two.end ? -1 : 1;
		}
		
		return one.start < two.start ? -1 : 1;
	}

	@Override
	public int compare(Object left, Object right)
	{
		return compareEntries((TimedText)left, (TimedText)right);
	}
}
