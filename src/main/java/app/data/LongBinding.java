/*
 * Stores a formula's long result as a DateVariable's date: prepare converts the compiled node
 * once, apply evaluates it per record.
 */
package app.data;

import app.formula.EvalContext;
import app.formula.Expr;
import app.formula.Node;

/**
 * Binding whose formula gives the value of a DateVariable.
 */
public class LongBinding extends Binding
{
	Expr expr;

	public LongBinding(Scope scope, DateVariable attribute, String formula, Operation kind, int id)
	{
		super(scope, attribute, formula, kind, id);
	}

	@Override
	void prepare(Node node)
	{
		expr = node.toLongExpr();
	}

	@Override
	void apply(Record record, EvalContext eval)
	{
		// Null after a failed compile, leaving the record untouched.
		if (expr != null)
			((DateVariable)property).setValue(record, expr.evaluate(eval));
	}
}
