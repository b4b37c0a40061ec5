/*
 * Builds a random string from an alphabet, then appends characters derived from a 30-bit running
 * value over the drawn indices and the source's id size. The alphabet and the length are fixed at
 * construction, and only constant arguments can change them.
 */
package app.formula;

import java.security.SecureRandom;

import app.data.Sheet;

class RandomPasswordNode extends StringExpr {
	
	private static final SecureRandom RANDOM = new SecureRandom();
	
	char[] alphabet = ALPHABET_NO_AMBIG;
	int length;
	
	RandomPasswordNode(Sheet c, Expression tree, Expr tree2) {
		// An argument that is not a constant, or a kind that matches none of the three ids, keeps
		// ALPHABET_NO_AMBIG.
		if(tree2 instanceof ConstantExpr) {
			long kind = tree2.evaluate(null);
			if(kind == c.getIdGenerator().toId("numeric"))
				alphabet = DIGITS;
			if(kind == c.getIdGenerator().toId("alphanumeric"))
				alphabet = ALPHANUMERIC;
			if(kind == c.getIdGenerator().toId("alphabetic"))
				alphabet = LETTERS;
		}
		length = 7;
		if(tree instanceof ConstantExpression) {
			double r = tree.evaluate(null);
			if(Double.isFinite(r)) {
				// The length is clamped to the range 7 to 20, so 3.6 becomes 7 and 25 becomes 20.
				length = (int) Math.round(r);
				if(length < 7)
					length = 7;
				if(length > 20)
					length = 20;
			}
		}
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		StringBuilder builder = new StringBuilder();
		long xor = 0x12503f;
		// The loop starts at 3 or 2 to leave room for the characters appended later, so the total
		// equals length: for length 10 with an alphabet shorter than 24, that is 7 drawn plus 3
		// appended.
		for(int i = alphabet.length < 24 ? 3 : 2; i < length; i++) {
			int r = RANDOM.nextInt(alphabet.length);
			builder.append(alphabet[r]);
			xor = (xor * 983L ^ (r + 1)) & (0x40000000 - 1);
		}
		appendChars(builder, alphabet, (int) xor, c.source.getIdSize());
		return builder.toString();
	}

	private static void appendChars(StringBuilder builder, char[] alphabet, int xor, int db) {
		// x takes bits 9 and up, and y the low 9 bits mixed with db.
		int x = xor >> 9, y = (xor ^ db) & 0b111111111;
		if(alphabet.length < 24) {
			int i = 0;
			for(;i < 3; i++) {
				builder.append(alphabet[(x + y & 7) % alphabet.length]);
				y >>= 3;
				x = (x + 983) >> 3;
			}
		} else {
			int t = y / 24;
			y -= t * 24;
			builder.append(alphabet[(x + t) % alphabet.length]);
			builder.append(alphabet[(((x + 983) >> 3) + y) % alphabet.length]);
		}
	}
	
	public static String generate(char[] alphabet, int xor, int db) {
	StringBuilder builder = new StringBuilder();
		appendChars(builder, alphabet, xor, db);
		return builder.toString();
	}

}
