package app.data;

import app.formula.EvalContext;
import app.formula.ExpressionParser;
import app.formula.StringExpr;

import java.util.List;

/**
	Check that evaluates an expression in the given scope.
	@see Check
*/

public class ExternalCheck extends Check
{
	Scope scope;
	String expression;
	StringExpr compiled;

	/**
		Saves the scope and the expression text.
	*/

	public ExternalCheck(Scope scope, String expression)
	{
		this.scope = scope;
		this.expression = expression;
	}

	@Override
	public boolean test(Tracker tracker, Record record)
	{
		// A record passes when the expression yields no message, as with FieldCheck. Until
		// prepare succeeds, describe returns empty text and every record passes.
		return (describe(tracker, record).length() == 0);
	}

	@Override
	public String describe(Tracker tracker, Record record)
	{
		if (compiled == null)
			return "";
		else {
			EvalContext eval = new EvalContext(tracker, record);
			return compiled.evaluateString(eval);
		}
	}

	@Override
	public void prepare(ExpressionParser parser, List errors)
	{
		try {
			compiled = parser.parseBoolean(scope, expression).toStringExpr();
		}
		catch (ModelException exc) {
			// On a parse error the previous compiled value is kept, and the error carries the
			// scope line and compiled name.
			errors.add(new ErrorReport(scope.line, exc, scope.qualifiedName));
		}
	}
}
