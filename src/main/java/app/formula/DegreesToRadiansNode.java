/*
 * Node whose double form builds a ScaleNode over its first argument's double expression with
 * factor pi/180, about 0.01745.
 */
package app.formula;

class DegreesToRadiansNode extends Aggregate {
	final DegreesToRadiansOp owner;
	DegreesToRadiansNode(DegreesToRadiansOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new ScaleNode(arguments[0].toDoubleExpr(), Math.PI / 180d);
	}
}
