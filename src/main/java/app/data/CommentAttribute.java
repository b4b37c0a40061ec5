package app.data;

import app.calendar.DateKind;

/**
 * The comment of a record with its alarm time (Long.MIN_VALUE when the comment has no date).
 * Every root scope has one, shared by its views.
 */
public class CommentAttribute extends AbstractAttribute
{
	int textSlot, timeSlot;

	CommentAttribute(Scope table) throws ModelException
	{
		super(table, "#comment", "", 0);
		textSlot = table.nextStringSlot();
		timeSlot = table.nextLongSlot();
	}

	@Override
	boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot)
	{
		boolean moved = false;
		if (stringSlot >= textSlot) {
			textSlot++;
			moved = true;
		}
		if (longSlot >= timeSlot) {
			timeSlot++;
			moved = true;
		}
		return moved;
	}

	public String getComment(Record r)
	{
		String s = isApplicable(r) ? r.strings[textSlot] : null;
		return (s == null) ? "" : s;
	}

	/** Alarm time of the comment. */
	public long getValue(Record r)
	{
		return isApplicable(r) ? r.longs[timeSlot] : Long.MIN_VALUE;
	}

	public long getTime(Record r)
	{
		return getValue(r);
	}

	public void setComment(Record r, long time, String text)
	{
		if (isApplicable(r)) {
			r.strings[textSlot] = (text == null || text.trim().length() == 0) ? null : text;
			r.longs[timeSlot] = time;
			r.markDirty();
		}
	}

	public void clearComment(Record r)
	{
		setComment(r, Long.MIN_VALUE, null);
	}

	public boolean isEmpty(Record r)
	{
		return getComment(r).length() == 0;
	}

	/** Time after which the record counts as stale: its alarm time, or Long.MIN_VALUE for none. */
	public long expiryOf(Record r)
	{
		return isEmpty(r) ? Long.MIN_VALUE : getValue(r);
	}

	@Override
	public boolean isNull(Record r)
	{
		return isEmpty(r);
	}

	@Override
	public void clear(Record r)
	{
		clearComment(r);
	}

	@Override
	public int compareValues(Record r1, Record r2)
	{
		return getComment(r1).compareTo(getComment(r2));
	}

	/** The comment's text, after its alarm time and a tab when it has one. */
	@Override
	public String render(ValueConverter converter, Record r)
	{
		long time = getValue(r);
		return (time == Long.MIN_VALUE) ? getComment(r) : converter.toText(time, DateKind.TIME) + "\t" + getComment(r);
	}

	@Override
	public void parse(IdRegistry ids, ValueConverter converter, Record r, String value)
	{
		int tab = (value == null) ? -1 : value.indexOf('\t');
		long time = (tab < 0) ? Long.MIN_VALUE : converter.toLong(value.substring(0, tab));
		if (time != Long.MIN_VALUE)
			value = value.substring(tab + 1);
		if (isApplicable(r)) {
			r.strings[textSlot] = (value == null || value.length() == 0) ? null : value;
			r.longs[timeSlot] = time;
		}
	}
}
