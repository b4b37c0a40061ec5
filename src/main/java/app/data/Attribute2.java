package app.data;

import app.calendar.Unit;
import app.graphics.TextItem;

/**
 * A parameter of a query: a titled value that is written into an attribute of the argument record.
 */
public class Attribute2
{
	TextItem text;
	AbstractAttribute attribute;
	double doubleValue = Double.NaN;
	long longValue = Long.MIN_VALUE;
	String stringValue = "";

	public Attribute2(TextItem text, AbstractAttribute attribute)
	{
		this.text = text;
		this.attribute = attribute;
	}

	public TextItem getText()
	{
		return text;
	}

	/** Value type: 2 number, 4 date, 8 text. */
	public int getFlag()
	{
		return (attribute instanceof DoubleAttribute) ? 2 : (attribute instanceof DateVariable) ? 4 : 8;
	}

	public double getDouble()
	{
		return doubleValue;
	}

	public Unit getFormat()
	{
		return (attribute instanceof DoubleAttribute) ? ((DoubleAttribute)attribute).getFormat() : Unit.DEFAULT_UNIT;
	}

	public long getLong()
	{
		return longValue;
	}

	public String getString()
	{
		return stringValue;
	}

	public void setDouble(double value)
	{
		doubleValue = value;
	}

	public void setLong(long value)
	{
		longValue = value;
	}

	public void setString(String value)
	{
		stringValue = value;
	}

	/** Writes the value into the record. */
	public void apply(Record r)
	{
		if (attribute instanceof DoubleAttribute)
			((DoubleAttribute)attribute).set(r, doubleValue);
		else if (attribute instanceof DateVariable)
			((DateVariable)attribute).setValue(r, longValue);
		else if (attribute instanceof TextColumn)
			((TextColumn)attribute).setText(r, stringValue);
	}
}
