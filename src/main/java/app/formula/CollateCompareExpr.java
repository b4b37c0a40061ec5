/*
 * Works like the numeric comparison chain, but on strings ordered by the source's Collator. ops[i]
 * joins operands[i-1] to operands[i]. It returns 0 at the first failing pair and 1 if all pass.
 */
package app.formula;

import java.text.Collator;

class CollateCompareExpr extends Expr {

	int[] ops;
	StringExpr[] operands;

	CollateCompareExpr( int[] ops, StringExpr[] operands ) {

		this.ops = ops;
		this.operands = operands;

	}
	
	public long evaluate( EvalContext c ) {

		// The collator is fetched once per evaluation, so every pair in the chain uses the same
		// ordering rules.
		Collator collator = c.source.getCollator();

		String tStr = operands[0].evaluateString( c );
		
		for( int i = 1; i < ops.length; i++ ) {

			int order;
			int op = ops[i];
			String uStr = operands[i].evaluateString( c );
			// Only the sign of compare matters below. For example, a negative result passes the <
			// case and fails the > case.
			int compare = collator.compare( tStr, uStr );

			if( op >= 256 ) {
				
				// Key tie-breaks run only when the collator finds the strings equal. A
				// tie on both the strings and the keys fails the comparison.
				if( compare == 0 ) {
					long v1b = operands[i-1].evaluateLong( c );
					long v2b = operands[i].evaluateLong( c );
					if( v1b == v2b ) {
						int v1c = operands[i-1].evaluateInt( c );
						int v2c = operands[i].evaluateInt( c );
						if( v1c == v2c ) {
							return 0;
						}
						order = v1c < v2c ? -1 : 1;
					} else {
						order = v1b < v2b ? -1 : 1;
					}
				} else {
					// When the strings differ, the collator's result alone sets the direction, and
					// the keys are never read.
					order = compare;
				}
				
				if( op == 0x107 && order > 0 ) {
					return 0;
				}
				if( op == 0x108 && order < 0 ) {
					return 0;
				}

			} else {

				// A code below 256 that matches no case lets the pair pass.
				switch( ops[i] ) {
					case 0x11: // =
						if( compare != 0 ) {
							return 0;
						}
						break;
					case 0x12: // <>
						if( compare == 0 ) {
							return 0;
						}
						break;
					case 0x23: // <
						if( compare >= 0 ) {
							return 0;
						}
						break;
					case 0x24: // <=
						if( compare > 0 ) {
							return 0;
						}
						break;
					case 0x25: // >
						if( compare <= 0 ) {
							return 0;
						}
						break;
					case 0x26: // >=
						if( compare < 0 ) {
							return 0;
						}
						break;
				}
			}

			// Each string is evaluated once and carried forward as the left side of the next pair.
			tStr = uStr;
		}

		return 1;
	}
	
}
