package app.data;

import app.formula.ExpressionParser;
import app.graphics.TextItem;

import java.util.List;

/**
	Check that fails when the attribute has no value in the record.
*/

public class FieldCheck extends Check
{
	TextItem message;
	AbstractAttribute field;

	/**
		Initializes the message and the checked attribute.
	*/

	public FieldCheck(TextItem message, AbstractAttribute field)
	{
		this.message = message;
		this.field = field;
	}

	@Override
	public boolean test(Tracker tracker, Record record)
	{
		// test and describe agree: a message appears exactly when the test fails.
		return !field.isNull(record);
	}

	@Override
	public String describe(Tracker tracker, Record record)
	{
		return (field.isNull(record) ? message.getText() : "");
	}

	@Override
	public int getPriority()
	{
		// All field checks share bit 1, so a record reports only the first missing-attribute
		// message.
		return 1;
	}

	@Override
	public void prepare(ExpressionParser parser, List errors)
	{
		// nothing to compile
	}
}
