/*
 * Produces a random digit string whose length comes from a constant argument, clamped to the range
 * 4 to 20, with a default of 4.
 */
package app.formula;

import java.security.SecureRandom;

class RandomStringNode extends StringExpr {

	private static final SecureRandom RANDOM = new SecureRandom();

	int length = 4;

	RandomStringNode(Expression tree) {
		if (tree instanceof ConstantExpression) {
			double r = tree.evaluate(null);
			if (Double.isFinite(r)) {
				length = (int) Math.round(r);
				if (length < 4)
					length = 4;
				if (length > 20)
					length = 20;
			}
		}
	}

	@Override
	public String evaluateString(EvalContext c) {
		StringBuilder builder = new StringBuilder();
		// Each character is an independent draw from DIGITS, so every evaluation gives a fresh
		// value.
		for (int i = 0; i < length; i++) {
			int r = RANDOM.nextInt(DIGITS.length);
			builder.append(DIGITS[r]);
		}
		return builder.toString();
	}


}
