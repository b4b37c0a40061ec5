/*
 * Holds integer flag constants and builds a text table with one row for each of six static bit
 * fields on other node classes, showing a marker pattern and the binary form of each value.
 */
package app.formula;

public class OpCodes {
	static final int FLAG_B = 0x11;
	static final int FLAG_C = 0x12;
	static final int FLAG_D = 0x23;
	static final int FLAG_E = 0x24;
	static final int FLAG_F = 0x25;
	static final int FLAG_G = 0x26;
	static final int FLAG_H = 0x81;
	static final int FLAG_I = 0x82;
	static final int FLAG_J = 0x83;
	static final int FLAG_K = 0x84;
	static final int FLAG_L = 0x85;
	static final int FLAG_M = 0x86;
	static final int FLAG_N = 0x107;
	static final int FLAG_O = 0x108;
	static final int FLAG_P = 0x10;
	static final int FLAG_Q = 0x80;
	static final int FLAG_R = 0x100;
	static final int NONE = 0x00;

	public static String buildTable() {
		StringBuilder sb = new StringBuilder();
		appendRow(sb, "neg", NegateNode3.flags);
		appendRow(sb, "bin", BinaryNode.unwrapBits);
		appendRow(sb, "pwr", PowerNode.modeBits);
		appendRow(sb, "sum", LinearSumNode.flags);
		appendRow(sb, "log", LogicalNode.flags);
		appendRow(sb, "not", WrapNode.flags);
		return sb.toString();
	}

	private static void appendRow(StringBuilder sb, String head, int value) {
		// Pads the label with spaces and cuts it to exactly 7 characters, so longer labels are
		// truncated.
		sb.append((head + "                  ").substring(0, 7));
		// Finds the highest set bit from bit 30 down; for 0 or 1 the search stops at bit 0.
		int i = 30;
		while (i > 0 && (value & (1 << i)) == 0) {
			i--;
		}
		// Starts two below the top bit, so the top bit and the one just under it get no marker.
		i -= 2;
		while (i >= 0) {
			// A clear bit prints '!' and a set bit '.'; for 0x11 (binary 10001) bits 2, 1 and 0
			// give "!!.".
			sb.append((value & (1 << i)) == 0 ? "!" : ".");
			i--;
			// Adds a space before bits 3, 7, 11 and so on; negative positions never match because
			// Java's remainder keeps the sign.
			if (i % 4 == 3) {
				sb.append(" ");
			}
		}
		sb.append("  ");
		// The full binary form follows the markers, for 0x11 giving "10001".
		sb.append(java.lang.Integer.toBinaryString(value));
		sb.append("\n");
	}
}
