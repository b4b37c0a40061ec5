/*
 * Definition for the two-argument default overload; create builds a DefaultStep whose flags are
 * the bitwise AND of the two arguments' flags.
 */
package app.formula;

import app.data.Sheet;

class DefaultFunction extends FunctionDef
{
	final FormulaLibrary library;

	DefaultFunction(FormulaLibrary library, String name, int... argFlags)
	{
		this.library = library;

		super(name, argFlags);
	}

	Aggregate makeStep(Sheet sheet, Node[] arguments)
	{
		// Only bits that both arguments share are kept; for example, flags 24 and 8 give 8.
		int flags = arguments[0].flags() & arguments[1].flags();

		return new DefaultStep(this, flags, arguments);
	}

	@Override
	Node create(Sheet sheet, Node[] arguments)
	{
		return makeStep(sheet, arguments);
	}
}
