package app.data;

import app.calendar.DateKind;

public class DateVariable extends AbstractAttribute
{
	DateKind kind;
	int slot;

	/**
		Main constructor to initialize attribute.
	*/

	public DateVariable(Scope table, String label, String name, DateKind kind, int line) throws ModelException
	{
		super(table, label, name, line);
		this.kind = kind;
		// The slot indexes record.longs and comes from the scope's long counter.
		this.slot = table.nextLongSlot();
	}

	@Override
	boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot)
	{
		// A negative longSlot means another counter moved, so the slot stays put. A slot at or
		// above the inserted one moves up. A true result reports a layout change.
		if (longSlot >= 0 && slot >= longSlot) {
			slot++;
			return true;
		}
		return false;
	}

	public DateKind getType()
	{
		return kind;
	}

	public void setValue(Record record, long value)
	{
		if (isApplicable(record)) {
			// The record is invalidated only when the stored value actually changes.
			if (record.longs[slot] != value) {
				record.longs[slot] = value;
				record.markDirty();
			}
		}
	}

	public long getValue(Record record)
	{
		// Long.MIN_VALUE marks null, and rows where the attribute does not apply read as null.
		return isApplicable(record) ? record.longs[slot] : Long.MIN_VALUE;
	}

	@Override
	public boolean isNull(Record record)
	{
		return isApplicable(record) ? (record.longs[slot] == Long.MIN_VALUE) : true;
	}

	@Override
	public void clear(Record record)
	{
		setValue(record, Long.MIN_VALUE);
	}

	@Override
	public int compareValues(Record row, Record row2)
	{
		// Null and inapplicable values both compare as Long.MIN_VALUE, so they sort before any
		// date.
		long value = isApplicable(row) ? row.longs[slot] : Long.MIN_VALUE, value2 = isApplicable(row2) ? row2.longs[slot] : Long.MIN_VALUE;
		return (value == value2) ? 0 : (value < value2) ? -1 : 1;
	}

	@Override
	public String render(ValueConverter lang, Record row)
	{
		return lang.toText(getValue(row), kind);
	}

	@Override
	public void parse(IdRegistry regs, ValueConverter lang, Record row, String text)
	{
		if (isApplicable(row))
			row.longs[slot] = lang.toLong(text);
	}
}
