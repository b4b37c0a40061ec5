/*
 * Raises a base to an exponent, choosing a mode at construction from which side is a constant, so
 * evaluation uses exp, plain multiplication or a fixed Math.pow argument.
 */
package app.formula;

class PowerNode extends Expression {
	
	/**
	 * Shared by all instances: each constructor call ORs in one bit for its chosen mode, plus 0x80
	 * whenever the base is not constant.
	 */
	static int modeBits = 0;
	
	Expression base;
	Expression exponent;
	double constant;
	// -2: e^x, -1: constant base, 0: general, 1: constant exponent, 2: square, 3: cube
	int mode;
	
	PowerNode(Expression base, Expression exponent){
		// With a constant base the base field stays null; with any constant exponent the exponent
		// field stays null, so mode decides which field is read.
		if(base instanceof ConstantExpression) {
			this.constant = ((ConstantExpression)base).value;
			if(constant > 2.718281828458045 && constant < 2.718281828460045) {
				modeBits |= 0x1;
				mode = -2;
			}
			else {
				modeBits |= 0x2;
				mode = -1;
			}
			this.exponent = exponent;
		}
		else {
			this.base = base;
			if(exponent instanceof ConstantExpression) {
				constant = ((ConstantExpression)exponent).value;
				if(constant > 1.9999999999 && constant < 2.0000000001) {
					modeBits |= 0x4;
					mode = 2;
				}
				else if(constant > 2.9999999999 && constant < 3.0000000001) {
					modeBits |= 0x8;
					mode = 3;
				}
				else {
					modeBits |= 0x10;
					mode = 1;
				}
			}
			else {
				modeBits |= 0x20;
				mode = 0;
				this.exponent = exponent;
			}
			modeBits |= 0x80;
		}
	}

	@Override
	public double evaluate(EvalContext context) {
		if(mode < 0) {
			double e = exponent.evaluate(context);
			// Only NaN is filtered here; infinite values go on to exp or pow.
			if(Double.isNaN(e))
				return Double.NaN;
			return mode == -2 ? Math.exp(e) : Math.pow(constant, e);
		}
		else {
			double b = base.evaluate(context);
			if(Double.isNaN(b))
				return Double.NaN;
			else if(mode == 2)
				return b * b;
			else if(mode == 3)
				return b * b * b;
			else
				return Math.pow(b, mode == 0 ? exponent.evaluate(context) : constant);
		}
	}

}
