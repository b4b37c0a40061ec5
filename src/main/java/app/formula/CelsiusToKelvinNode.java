/*
 * Node whose double form passes its first argument's double expression and the constant 273.15 to
 * an AddConstantNode.
 */
package app.formula;

class CelsiusToKelvinNode extends Aggregate {
	final CelsiusToKelvinOp owner;
	CelsiusToKelvinNode(CelsiusToKelvinOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new AddConstantNode(arguments[0].toDoubleExpr(), 273.15d);
	}
}
