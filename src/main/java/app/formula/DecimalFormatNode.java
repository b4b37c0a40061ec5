/*
 * Formats a double as text with a fixed number of decimals, which is four unless a constant second
 * operand sets it.
 */
package app.formula;

import app.text.NumericFormatter;

class DecimalFormatNode extends StringExpr
{
	Expression value;
	int decimals;
	
	DecimalFormatNode(Expression value)
	{
		this.value = value;
		decimals = 4;
	}
	
	DecimalFormatNode(Expression value, Expression decExpr)
	{
		this.value = value;
		
		if ( decExpr instanceof ConstantExpression )
		{
			int dec = (int)Math.round(decExpr.evaluate(null));
			// A negative count falls back to 4 and counts above 8 are capped at 8. For example,
			// 2.6 rounds to 3, -1 becomes 4 and 12 becomes 8.
			this.decimals = dec < 0 ? 4 : ( dec > 8 ? 8 : dec );
		}
		else
			decimals = 4;
	}
	
	@Override
	public String evaluateString(EvalContext ctx)
	{
		double value = this.value.evaluate(ctx);
		return NumericFormatter.formatDouble(value, decimals, false, true);
	}	
}
