/*
 * Yields 1 when the symbol index of the operand's value is at most the id of the evaluating
 * sheet's host, else 0.
 */
package app.formula;

import app.data.SymbolTable;

class DateNotAfterNode extends Expr
{
	Expr operand;
	int obj;
	
	DateNotAfterNode(Expr ex)
	{
		// A constant operand is looked up once here, and a null operand marks that case during
		// evaluation.
		if ( ex instanceof ConstantExpr )
			obj = SymbolTable.indexOf(ex.evaluate(null));
		else
			operand = ex;
	}
	
	@Override
	public long evaluate(EvalContext ctx)
	{
		int date = operand == null ? obj : SymbolTable.indexOf(operand.evaluate(ctx));
		return ( date <= ctx.source.getSheet().getHost().getId() ) ? 1 : 0; 
	}

}
