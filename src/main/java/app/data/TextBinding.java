/*
 * Stores a formula's text in a TextColumn: prepare converts the compiled node to a string
 * expression once, apply evaluates it per record.
 */
package app.data;

import app.formula.EvalContext;
import app.formula.StringExpr;
import app.formula.Node;

/**
 * Binding whose formula gives the value of a TextColumn.
 */
public class TextBinding extends Binding
{
	StringExpr expr;

	public TextBinding(Scope scope, TextColumn attribute, String formula, Operation kind, int id)
	{
		super(scope, attribute, formula, kind, id);
	}

	@Override
	void prepare(Node node)
	{
		expr = node.toStringExpr();
	}

	@Override
	void apply(Record record, EvalContext eval)
	{
		// Null after a failed compile, leaving the text unchanged.
		if (expr != null)
			((TextColumn)property).setText(record, expr.evaluateString(eval));
	}
}
