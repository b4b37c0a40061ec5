package app.data;

import java.util.List;

/**
 * Choice attribute: the value is the symbol id of one of the given choices.
 */
public class HashLookup extends IndexedAttribute
{
	long[] keys;
	String[] names;

	public HashLookup(Scope table, String label, String name, List choices, int line) throws ModelException
	{
		super(table, label, name, line);
		keys = new long[choices.size()];
		names = new String[choices.size()];
		for (int i = 0; i < keys.length; i++) {
			NameEntry entry = (NameEntry)choices.get(i);
			keys[i] = entry.getId();
			names[i] = entry.getCaption();
		}
	}

	/** Stores a choice id, marking the record modified on a change. */
	public void store(Record r, long value)
	{
		if (isApplicable(r) && r.longs[slot] != value) {
			r.longs[slot] = value;
			r.markDirty();
		}
	}

	@Override
	public void apply(Record r, long value)
	{
		store(r, value);
	}

	public long keyOf(Record r)
	{
		return getValue(r);
	}

	public long getLongValue(Record r)
	{
		return getValue(r);
	}

	public boolean isEmpty(Record r)
	{
		return isNull(r);
	}

	/** The name of the choice. */
	@Override
	public String render(ValueConverter converter, Record r)
	{
		long value = getValue(r);
		for (int i = 0; i < keys.length; i++)
			if (keys[i] == value)
				return names[i];
		return "";
	}

	@Override
	public void parse(IdRegistry ids, ValueConverter converter, Record r, String value)
	{
		String text = value.trim();
		long found = Long.MIN_VALUE;
		for (int i = 0; i < keys.length; i++)
			if (names[i].equals(text))
				found = keys[i];
		if (isApplicable(r))
			r.longs[slot] = found;
	}
}
