package app.formula;

abstract class BinaryNode extends Node {
	
	static int unwrapBits;
	Node left, right;
	
	BinaryNode(Node left, Node right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public int flags() {
		return 2;
	}

	
	@Override
	public Node unwrap() {
		// unwrapBits is static, so its bits accumulate across all instances: 8 on entry, 1 if
		// folded, 2 if kept.
		unwrapBits |= 8;
		left = left.unwrap();
		right = right.unwrap();
		if(left instanceof LiteralTerm
		&& right instanceof LiteralTerm) {
			unwrapBits |= 1;
			// Folding evaluates with a null context, so it relies on both operands being
			// LiteralTerm.
			return new LiteralTerm(toDoubleExpr().evaluate(null));
		} else {
			unwrapBits |= 2;
			return this;
		}
	}
	
	@Override
	void evaluateInto(DependencyTracker d, long g) {
		left.evaluateInto(d, g);
		right.evaluateInto(d, g);
	}
	
}
