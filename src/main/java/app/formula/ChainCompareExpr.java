/*
 * Checks a chain of comparisons such as a < b <= c pair by pair from left to right. It yields 1
 * only when every adjacent pair passes and 0 otherwise. A missing operand, Long.MIN_VALUE, fails
 * the whole chain. ops[i] joins operands[i-1] to operands[i], so ops[0] is never read.
 */
package app.formula;

class ChainCompareExpr extends Expr {

	int[] ops;
	Expr[] operands;

	ChainCompareExpr( int[] ops, Expr[] operands ) {

		// The caller's array is kept, not copied, so the masking below changes the caller's ops in
		// place.
		this.ops = ops;
		this.operands = operands;

		// clear bit 0x80 of every operator code
		for( int i = 0; i < ops.length; i++ ) {
			ops[i] &= 0xFFFFFF7F;
		}

	}
	
	public long evaluate( EvalContext c ) {

		long v1 = operands[0].evaluate( c );

		if( v1 == Long.MIN_VALUE ) {
			return 0;
		}

		for( int i = 1; i < ops.length; i++ ) {

			int order;
			int op = ops[i];
			long v2 = operands[i].evaluate( c );

			if( v2 == Long.MIN_VALUE ) {
				return 0;
			}

			// Codes of 256 and up order the pair by evaluate, then evaluateLong, then evaluateInt.
			// A tie on all three fails. After that, only 0x107 and 0x108 reject a pair by its
			// direction.
			if( op >= 256 ) {

				if( v1 == v2 ) {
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
					order = v1 < v2 ? -1 : 1;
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
						if( v1 != v2 ) {
							return 0;
						}
						break;
					case 0x12: // <>
						if( v1 == v2 ) {
							return 0;
						}
						break;
					case 0x23: // <
						if( v1 >= v2 ) {
							return 0;
						}
						break;
					case 0x24: // <=
						if( v1 > v2 ) {
							return 0;
						}
						break;
					case 0x25: // >
						if( v1 <= v2 ) {
							return 0;
						}
						break;
					case 0x26: // >=
						if( v1 < v2 ) {
							return 0;
						}
						break;
				}
			}

			// The right value becomes the left side of the next pair, so evaluate runs once per
			// operand.
			v1 = v2;
		}

		return 1;
	}
	
}
