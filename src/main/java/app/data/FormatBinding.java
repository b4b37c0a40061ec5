/*
 * Stores a formula's number in a DoubleAttribute: prepare converts the compiled node once, and
 * apply evaluates it for each record.
 */
package app.data;

import app.formula.EvalContext;
import app.formula.Expression;
import app.formula.Node;

/**
 * Binding whose formula gives the value of a DoubleAttribute.
 */
public class FormatBinding extends Binding
{
	Expression expr;

	public FormatBinding(Scope scope, DoubleAttribute attribute, String formula, Operation kind, int id)
	{
		super(scope, attribute, formula, kind, id);
	}

	@Override
	void prepare(Node node)
	{
		expr = node.toDoubleExpr();
	}

	@Override
	void apply(Record record, EvalContext eval)
	{
		// Null after a failed compile, so the record keeps its value.
		if (expr != null)
			((DoubleAttribute)property).set(record, expr.evaluate(eval));
	}
}
