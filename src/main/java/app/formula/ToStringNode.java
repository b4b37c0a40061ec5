package app.formula;

public class ToStringNode extends StringExpr {
	
	Expr accessor;
	
	ToStringNode(Expr accessor) {
		this.accessor = accessor;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		// The choice id is shown as its name in the sheet's symbol table.
		return c.source.getSheet().getIdGenerator().nameOf(
		accessor.evaluate(c));
	}

}
