package app.data;

/**
 * Attribute holding a long value in the record's long slots; Long.MIN_VALUE is null.
 */
public abstract class IndexedAttribute extends AbstractAttribute
{
	int slot;

	IndexedAttribute(Scope table, String label, String name, int line) throws ModelException
	{
		super(table, label, name, line);
		slot = table.nextLongSlot();
	}

	@Override
	boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot)
	{
		// the long slots are the second counter
		if (longSlot >= 0 && slot >= longSlot) {
			slot++;
			return true;
		}
		return false;
	}

	/** Stores the value in the record. */
	public abstract void apply(Record r, long value);

	public long getValue(Record r)
	{
		return isApplicable(r) ? r.longs[slot] : Long.MIN_VALUE;
	}

	public int getIndex()
	{
		return getId();
	}

	@Override
	public boolean isNull(Record r)
	{
		return getValue(r) == Long.MIN_VALUE;
	}

	@Override
	public void clear(Record r)
	{
		apply(r, Long.MIN_VALUE);
	}

	@Override
	public int compareValues(Record r1, Record r2)
	{
		long v1 = getValue(r1), v2 = getValue(r2);
		return (v1 == v2) ? 0 : (v1 < v2) ? -1 : 1;
	}
}
