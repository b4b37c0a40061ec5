package app.data;

import app.formula.ExpressionParser;

import java.util.List;

/**
	Check evaluates to a true/false flag for a record of a scope.
	If the check fails for a record, its message is reported.
	@see Scope#validate(Tracker, Record)
*/

public abstract class Check
{
	/**
		Enabled state of the check.
	*/

	boolean enabled = false;

	/**
		Evaluates the check for the record.
		@return True if the record passes the check.
	*/

	public abstract boolean test(Tracker tracker, Record record);

	/**
		Returns the validation message for the record, or an empty text.
	*/

	public abstract String describe(Tracker tracker, Record record);

	/**
		Returns group flag; of the checks that share a flag, only the first message is reported.
	*/

	public int getPriority()
	{
		// Priority 0 shares no bit with any flag, so collectMessages reports such checks every
		// time.
		return 0;
	}

	/**
		Compiles the check.
		@param parser Parser used to compile expressions
		@param errors List to collect error messages
	*/

	public abstract void prepare(ExpressionParser parser, List errors);
}
