/*
 * Definition for hash; create wraps the arguments and the sheet in a ContextualNode with flags 16,
 * whatever the argument types are.
 */
package app.formula;

import app.data.Sheet;

class HashFunction extends FunctionDef
{
	final FormulaLibrary library;

	HashFunction(FormulaLibrary library, String name, int... argFlags)
	{
		this.library = library;

		super(name, argFlags);
	}

	Aggregate makeStep(Sheet sheet, Node[] arguments)
	{
		return new ContextualNode(this, 16, arguments, sheet);
	}
	
	@Override
	Node create(Sheet sheet, Node[] arguments)
	{
		return makeStep(sheet, arguments);
	}

}
