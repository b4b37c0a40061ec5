/*
 * Yields 1 when the left text contains the right text ignoring case, and 0 when either text is
 * empty. The right side is not evaluated when the left side is empty.
 */
package app.formula;

import app.text.StringUtils;

class TextEqualsNode extends Expr
{
	StringExpr left, right;
	
	TextEqualsNode(StringExpr left, StringExpr right)
	{
		this.left = left;
		this.right = right;
	}
	
	@Override
	public long evaluate(EvalContext ctx)
	{
		String a = left.evaluateString(ctx);
		if ( a.length() == 0 )
			return 0;

		String b = right.evaluateString(ctx);
		if ( b.length() == 0 )
			return 0;

		return StringUtils.containsIgnoreCase(a, b) ? 1 : 0;
	}

}
