/*
 * Wraps an expression that is already built as a parse node, and records its kind in opcode, which
 * flags() returns. Each constructor fills exactly one of expr, exprNode, textNode or fieldNode.
 * Each to*Expr method returns the wrapped object, or a new NaNNode, NullExpr, EmptyStringNode or
 * EmptyAccessor when that kind is absent. evaluateInto reports the node's attribute to a
 * DependencyTracker.
 */
package app.formula;

import app.data.AbstractAttribute;

class ExprNode extends Node {
	
	AbstractAttribute column;
	int opcode;
	boolean noNulls;
	Expression expr;
	Expr exprNode;
	StringExpr textNode;
	Accessor fieldNode;
	
	ExprNode( DoubleFormatNode node, boolean noNulls ) {
		this.noNulls = noNulls;
		expr = node;
		opcode = 0x082;
		column = node.formatter;
	}
	
	ExprNode( FieldExpr node, boolean noNulls ) {
		this.noNulls = noNulls;
		exprNode = node;
		opcode = 0x084;
		column = node.type;
	}	

	ExprNode( NumericValueNode node, boolean noNulls ) {
		this.noNulls = noNulls;
		exprNode = node;
		opcode = 0x010;
		column = node.converter;
	}	
	
	/**
	 * No column is set here, so evaluateInto records nothing for this node.
	 */
	ExprNode( CurrentRowId node, boolean noNulls ) {
		this.noNulls = noNulls;
		exprNode = node;
		opcode = 0x010;
	}	
	
	ExprNode( StringConvertNode node, boolean noNulls ) {
		this.noNulls = noNulls;
		textNode = node;
		opcode = 0x088;
		column = node.converter;
	}	
	
	ExprNode( StringFormatNode node, boolean noNulls ) {
		this.noNulls = noNulls;
		textNode = node;
		opcode = 0x088;
		column = node.formatter;
	}
	
	/**
	 * As with the current-row node, no column is set, so evaluateInto records nothing for this
	 * node.
	 */
	ExprNode( Accessor node, boolean noNulls ) {
		this.noNulls = noNulls;
		fieldNode = node;
		opcode = 0x020;
	}
	
	public int flags() {
		return opcode;
	}
	
	public Node unwrap() {
		return this;
	}
	
	public void evaluateInto( DependencyTracker tracker, long targetFlags ) {

		// A real column goes into columns. Any other attribute goes into aliases when nulls are
		// excluded or the 2 bit of targetFlags is set, and into rows otherwise.
		if( column != null ) {
			if( column.isColumn() ) {
				tracker.columns.add( column );
			} else if( noNulls || ( targetFlags & 2L ) != 0 ) {
				tracker.aliases.add( column );
			} else {
				tracker.rows.add( column );
			}
		}
	
	}
	
	public Expression toDoubleExpr() {
		// Asking for a kind this node does not hold gives a new NaNNode rather than null.
		return expr == null ? new NaNNode() : expr;
	}
	
	public Expr toLongExpr() {
		return exprNode == null ? new NullExpr() : exprNode;
	}
	
	public StringExpr toStringExpr() {
		return textNode == null ? new EmptyStringNode() : textNode;
	}
	
	public Accessor toAggregateExpr() {
		return fieldNode == null ? new EmptyAccessor() : fieldNode;
	}
	
}
