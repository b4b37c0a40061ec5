/*
 * Holds one collected label text with its two sort keys, start and end, which EntryComparator
 * orders by.
 */
package app.formula;

class TimedText
{
	long start, end;
	String text;
	final ResultConcatenator owner;

	TimedText(ResultConcatenator owner, long start, long end, String text)
	{
		this.owner = owner;
		this.start = start;
		this.end   = end;
		this.text  = text;
	}
}
