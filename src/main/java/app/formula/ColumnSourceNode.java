/*
 * Node that wraps a data scope with an optional inner node, reports flag value 64, adds nothing to
 * a DependencyTracker, and becomes an EdgeRelaxSolver over that scope.
 */
package app.formula;

import app.data.Scope;

class ColumnSourceNode extends Node {
	
	Scope source;
	Node inner;
	
	ColumnSourceNode(Scope source){
		this.source = source;
	}
	
	ColumnSourceNode(Scope source, Node inner){
		this.source = source;
		this.inner = inner;
	}
	
	Scope getSource() {
		return this.source;
	}

	@Override
	public int flags() {
		return 64;
	}

	@Override
	public Node unwrap() {
		return this;
	}

	@Override
	public void evaluateInto(DependencyTracker dc, long required) {}

	@Override
	public FunctionRegistry toSolver() {
		// Without an inner node the solver gets a null expression.
		return new EdgeRelaxSolver(source, inner == null ? null : inner.toLongExpr());
	}

}
