/*
 * Node whose double form builds a ScaleNode over its first argument's double expression with
 * factor 180/pi, about 57.2958.
 */
package app.formula;

class RadiansToDegreesNode extends Aggregate {
	final RadiansToDegreesOp owner;
	RadiansToDegreesNode(RadiansToDegreesOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new ScaleNode(arguments[0].toDoubleExpr(), (180d / java.lang.Math.PI));
	}
}
