/*
 * Aggregate node whose double form is a ValidValueNode over its first argument, compiled as a
 * long.
 */
package app.formula;

class ToNumberExpr extends Aggregate {

	final ToNumberFactory factory;
	
	ToNumberExpr(ToNumberFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expression toDoubleExpr() {
		return new ValidValueNode(arguments[0].toLongExpr());
	}
	
}
