package app.formula;

public class ToStringNode extends StringExpr {
	
	Expr accessor;
	
	ToStringNode(Expr accessor) {
		this.accessor = accessor;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		// Uses the source's resource formatter rather than a fixed number format.
		return c.source.getResources().getFormatter().format(
		accessor.evaluate(c));
	}

}
