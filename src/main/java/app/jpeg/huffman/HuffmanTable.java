/*
 * Builds canonical Huffman codes from per-length counts and a symbol list, storing each code and
 * its length at the symbol's value so encoders look them up by symbol.
 */
package app.jpeg.huffman;

class HuffmanTable {
	int   tableId;
	int[] bitCounts;
	int[] symbols;
	int[] codeLengths;
	int[] codes;

	HuffmanTable(int classAndDestination, int[] bitCounts, int[] symbols, int tableSizeLimit) {
		this.tableId    = classAndDestination;
		this.bitCounts  = bitCounts;
		this.symbols    = symbols;
		this.codeLengths = new int[tableSizeLimit];
		this.codes       = new int[tableSizeLimit];

		int k  = 0;
		int sizes[] = new int[tableSizeLimit];

		// create list of code-lengths
		for (int len = 0; len < 16; len++) {
			for (int i = 0; i < bitCounts[len]; i++) {
				sizes[k] = codeLengths[symbols[k]] = len + 1;
				k++;
			}
		}

		// compute huffman codes
		int code  = 0;
		// In the DC luma trace, symbol 0 gets 00, the five length-3 symbols get 010..110, then
		// code 7 shifts to 14 and symbol 6 gets 1110.
		int si    = sizes[0];
		k  = 0;
		while (k < sizes.length && sizes[k] != 0) {
			while (k < sizes.length && sizes[k] == si) codes[symbols[k++]] = code++;
			code <<= 1;
			si++;
		}
	}
}
