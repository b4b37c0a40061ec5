/*
 * Definition for marked; create returns a MarkedStep with flags 1, which does not depend on the
 * arguments.
 */
package app.formula;

import app.data.Sheet;

class MarkedFunction extends FunctionDef
{
	final FormulaLibrary library;

	MarkedFunction(FormulaLibrary library, int flags, String name, int... argFlags)
	{
		this.library = library;
		
		super(flags, name, argFlags);
	}

	Aggregate makeStep(Sheet sheet, Node[] arguments)
	{
		return new MarkedStep(this, 1, arguments);
	}

	@Override
	Node create(Sheet sheet, Node[] arguments)
	{
		return makeStep(sheet, arguments);
	}
}
