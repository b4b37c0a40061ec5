/*
 * A field setter whose assign ignores the value, so unmatched columns are skipped.
 */
package app.text;

class NullRecordHandler extends FieldSetter
	{
	final RecordReader outer;

	NullRecordHandler(RecordReader outer)
		{
		this.outer = outer;
		}

	@Override
	public void assign(Object record, String name)
		{
		}
	}
