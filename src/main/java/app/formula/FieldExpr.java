/*
 * Reads a value through the accessor and converts it with the DateVariable. For comparison
 * tie-breaks it gives the accessor's ordinal, then the variable's id.
 */
package app.formula;

import app.data.DateVariable;

class FieldExpr extends Expr {

	Accessor source;
	DateVariable type;
	
	FieldExpr( Accessor source, DateVariable type ) {
		this.source = source;
		this.type = type;
	}
	
	public long evaluate( EvalContext c ) {
		return type.getValue( source.value( c ) );
	}
	
	long evaluateLong( EvalContext c ) {
		return source.ordinal( c );
	}
	
	@Override
	int evaluateInt(EvalContext c) {
		return type.getId();
	}

}
