package app.text;

/** Delimiters – Holds the default delimiter constants. */
public class Delimiters
	{
	/**
	 * RecordReader uses this as its field separator.
	 */
	static final char TAB = '\t';
	}
