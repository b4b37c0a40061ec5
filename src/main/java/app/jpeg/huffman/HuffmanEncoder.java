/*
 * Huffman-encodes blocks of 64 quantized coefficients into a JPEG entropy-coded byte stream. Class
 * loading builds four canonical code tables from per-length counts and symbol lists. The first
 * constructor call fills the shared mask and bit-category lookups. Each encodeBlock call codes the
 * DC difference from the caller's previous DC, then scans the AC coefficients in zigzag order,
 * emitting run/category symbols, run-of-16 symbols and an end-of-block symbol. All output goes
 * through writeBits, whose per-instance bit buffer carries across blocks, so flush must follow the
 * last block to pad and emit the final partial byte.
 */
package app.jpeg.huffman;

import java.io.IOException;
import java.io.OutputStream;

public class HuffmanEncoder {
	static final int TABLE_SIZE = 1024; // values below this are looked up directly in bitCategories

	/**
	 * zigzagOrder[pos] is the natural-order index of the pos-th coefficient in the zigzag scan, so
	 * encodeBlock expects source in natural 8x8 order with at least 64 entries.
	 */
	static final int[] zigzagOrder = {
			0,
			1, 8,
			16, 9, 2,
			3, 10, 17, 24,
			32, 25, 18, 11, 4,
			5, 12, 19, 26, 33, 40,
			48, 41, 34, 27, 20, 13, 6,
			7, 14, 21, 28, 35, 42, 49, 56,
			57, 50, 43, 36, 29, 22, 15,
			23, 30, 37, 44, 51, 58,
			59, 52, 45, 38, 31,
			39, 46, 53, 60,
			61, 54, 47,
			55, 62,
			63
	};

	// DC Huffman tables: code counts per length and the 12 symbol values
	static final int[] dcLumaBits = new int[16];
	static final int[] dcChromaBits = new int[16];
	static final int[] dcValues = new int[12];

	// AC Huffman tables with 162 codes
	static final int[] acLumaBits = new int[16];
	static final int[] acChromaBits = new int[16];
	static final int[] acLumaValues = new int[162];
	static final int[] acChromaValues = new int[162];
	
	
	static {
		// Index len holds the number of codes of length len+1, as HuffmanTable reads it; each DC
		// count list sums to 12 and each AC list to 162, matching the symbol arrays.
		dcLumaBits[1]=1; dcLumaBits[2]=5; dcLumaBits[3]=1; dcLumaBits[4]=1; dcLumaBits[5]=1; dcLumaBits[6]=1; dcLumaBits[7]=1; dcLumaBits[8]=1;
		dcChromaBits[1]=3; dcChromaBits[2]=1; dcChromaBits[3]=1; dcChromaBits[4]=1; dcChromaBits[5]=1; dcChromaBits[6]=1; dcChromaBits[7]=1; dcChromaBits[8]=1; dcChromaBits[9]=1; dcChromaBits[10]=1;
		// dcValues[0] stays 0, so the DC symbols are the categories 0 through 11 in order.
		dcValues[1]=1; dcValues[2]=2; dcValues[3]=3; dcValues[4]=4; dcValues[5]=5; dcValues[6]=6; dcValues[7]=7; dcValues[8]=8; dcValues[9]=9; dcValues[10]=10; dcValues[11]=11;

		acLumaBits[1]=2; acLumaBits[2]=1; acLumaBits[3]=3; acLumaBits[4]=3; acLumaBits[5]=2; acLumaBits[6]=4; acLumaBits[7]=3; acLumaBits[8]=5; acLumaBits[9]=5; acLumaBits[10]=4; acLumaBits[11]=4; acLumaBits[14]=1; acLumaBits[15]=125;
		acChromaBits[1]=2; acChromaBits[2]=1; acChromaBits[3]=2; acChromaBits[4]=4; acChromaBits[5]=4; acChromaBits[6]=3; acChromaBits[7]=4; acChromaBits[8]=7; acChromaBits[9]=5; acChromaBits[10]=4; acChromaBits[11]=4; acChromaBits[13]=1; acChromaBits[14]=2; acChromaBits[15]=119;
		// AC symbols pack the zero run in the high nibble and the bit category in the low nibble;
		// the one index left unset holds 0, the end-of-block symbol, and 240 (0xF0) is the
		// run-of-16 symbol.
		acLumaValues[  0]=1; acLumaValues[  1]=2; acLumaValues[  2]=3; acLumaValues[  4]=4; acLumaValues[  5]=17; acLumaValues[  6]=5; acLumaValues[  7]=18; acLumaValues[  8]=33; acLumaValues[  9]=49; acLumaValues[ 10]=65; acLumaValues[ 11]=6; acLumaValues[ 12]=19; acLumaValues[ 13]=81; acLumaValues[ 14]=97; acLumaValues[ 15]=7; acLumaValues[ 16]=34; acLumaValues[ 17]=113; acLumaValues[ 18]=20; acLumaValues[ 19]=50; acLumaValues[ 20]=129; acLumaValues[ 21]=145; acLumaValues[ 22]=161; acLumaValues[ 23]=8; acLumaValues[ 24]=35; acLumaValues[ 25]=66; acLumaValues[ 26]=177; acLumaValues[ 27]=193; acLumaValues[ 28]=21; acLumaValues[ 29]=82; acLumaValues[ 30]=209; acLumaValues[ 31]=240; acLumaValues[ 32]=36; acLumaValues[ 33]=51; acLumaValues[ 34]=98; acLumaValues[ 35]=114; acLumaValues[ 36]=130; acLumaValues[ 37]=9; acLumaValues[ 38]=10; acLumaValues[ 39]=22; acLumaValues[ 40]=23; acLumaValues[ 41]=24; acLumaValues[ 42]=25; acLumaValues[ 43]=26; acLumaValues[ 44]=37; acLumaValues[ 45]=38; acLumaValues[ 46]=39; acLumaValues[ 47]=40; acLumaValues[ 48]=41; acLumaValues[ 49]=42; acLumaValues[ 50]=52; acLumaValues[ 51]=53; acLumaValues[ 52]=54; acLumaValues[ 53]=55; acLumaValues[ 54]=56; acLumaValues[ 55]=57; acLumaValues[ 56]=58; acLumaValues[ 57]=67; acLumaValues[ 58]=68; acLumaValues[ 59]=69; acLumaValues[ 60]=70; acLumaValues[ 61]=71; acLumaValues[ 62]=72; acLumaValues[ 63]=73; acLumaValues[ 64]=74; acLumaValues[ 65]=83; acLumaValues[ 66]=84; acLumaValues[ 67]=85; acLumaValues[ 68]=86; acLumaValues[ 69]=87; acLumaValues[ 70]=88; acLumaValues[ 71]=89; acLumaValues[ 72]=90; acLumaValues[ 73]=99; acLumaValues[ 74]=100; acLumaValues[ 75]=101; acLumaValues[ 76]=102; acLumaValues[ 77]=103; acLumaValues[ 78]=104; acLumaValues[ 79]=105; acLumaValues[ 80]=106; acLumaValues[ 81]=115; acLumaValues[ 82]=116; acLumaValues[ 83]=117; acLumaValues[ 84]=118; acLumaValues[ 85]=119; acLumaValues[ 86]=120; acLumaValues[ 87]=121; acLumaValues[ 88]=122; acLumaValues[ 89]=131; acLumaValues[ 90]=132; acLumaValues[ 91]=133; acLumaValues[ 92]=134; acLumaValues[ 93]=135; acLumaValues[ 94]=136; acLumaValues[ 95]=137; acLumaValues[ 96]=138; acLumaValues[ 97]=146; acLumaValues[ 98]=147; acLumaValues[ 99]=148; acLumaValues[100]=149; acLumaValues[101]=150; acLumaValues[102]=151; acLumaValues[103]=152; acLumaValues[104]=153; acLumaValues[105]=154; acLumaValues[106]=162; acLumaValues[107]=163; acLumaValues[108]=164; acLumaValues[109]=165; acLumaValues[110]=166; acLumaValues[111]=167; acLumaValues[112]=168; acLumaValues[113]=169; acLumaValues[114]=170; acLumaValues[115]=178; acLumaValues[116]=179; acLumaValues[117]=180; acLumaValues[118]=181; acLumaValues[119]=182; acLumaValues[120]=183; acLumaValues[121]=184; acLumaValues[122]=185; acLumaValues[123]=186; acLumaValues[124]=194; acLumaValues[125]=195; acLumaValues[126]=196; acLumaValues[127]=197; acLumaValues[128]=198; acLumaValues[129]=199; acLumaValues[130]=200; acLumaValues[131]=201; acLumaValues[132]=202; acLumaValues[133]=210; acLumaValues[134]=211; acLumaValues[135]=212; acLumaValues[136]=213; acLumaValues[137]=214; acLumaValues[138]=215; acLumaValues[139]=216; acLumaValues[140]=217; acLumaValues[141]=218; acLumaValues[142]=225; acLumaValues[143]=226; acLumaValues[144]=227; acLumaValues[145]=228; acLumaValues[146]=229; acLumaValues[147]=230; acLumaValues[148]=231; acLumaValues[149]=232; acLumaValues[150]=233; acLumaValues[151]=234; acLumaValues[152]=241; acLumaValues[153]=242; acLumaValues[154]=243; acLumaValues[155]=244; acLumaValues[156]=245; acLumaValues[157]=246; acLumaValues[158]=247; acLumaValues[159]=248; acLumaValues[160]=249; acLumaValues[161]=250;
		acChromaValues[  1]=1; acChromaValues[  2]=2; acChromaValues[  3]=3; acChromaValues[  4]=17; acChromaValues[  5]=4; acChromaValues[  6]=5; acChromaValues[  7]=33; acChromaValues[  8]=49; acChromaValues[  9]=6; acChromaValues[ 10]=18; acChromaValues[ 11]=65; acChromaValues[ 12]=81; acChromaValues[ 13]=7; acChromaValues[ 14]=97; acChromaValues[ 15]=113; acChromaValues[ 16]=19; acChromaValues[ 17]=34; acChromaValues[ 18]=50; acChromaValues[ 19]=129; acChromaValues[ 20]=8; acChromaValues[ 21]=20; acChromaValues[ 22]=66; acChromaValues[ 23]=145; acChromaValues[ 24]=161; acChromaValues[ 25]=177; acChromaValues[ 26]=193; acChromaValues[ 27]=9; acChromaValues[ 28]=35; acChromaValues[ 29]=51; acChromaValues[ 30]=82; acChromaValues[ 31]=240; acChromaValues[ 32]=21; acChromaValues[ 33]=98; acChromaValues[ 34]=114; acChromaValues[ 35]=209; acChromaValues[ 36]=10; acChromaValues[ 37]=22; acChromaValues[ 38]=36; acChromaValues[ 39]=52; acChromaValues[ 40]=225; acChromaValues[ 41]=37; acChromaValues[ 42]=241; acChromaValues[ 43]=23; acChromaValues[ 44]=24; acChromaValues[ 45]=25; acChromaValues[ 46]=26; acChromaValues[ 47]=38; acChromaValues[ 48]=39; acChromaValues[ 49]=40; acChromaValues[ 50]=41; acChromaValues[ 51]=42; acChromaValues[ 52]=53; acChromaValues[ 53]=54; acChromaValues[ 54]=55; acChromaValues[ 55]=56; acChromaValues[ 56]=57; acChromaValues[ 57]=58; acChromaValues[ 58]=67; acChromaValues[ 59]=68; acChromaValues[ 60]=69; acChromaValues[ 61]=70; acChromaValues[ 62]=71; acChromaValues[ 63]=72; acChromaValues[ 64]=73; acChromaValues[ 65]=74; acChromaValues[ 66]=83; acChromaValues[ 67]=84; acChromaValues[ 68]=85; acChromaValues[ 69]=86; acChromaValues[ 70]=87; acChromaValues[ 71]=88; acChromaValues[ 72]=89; acChromaValues[ 73]=90; acChromaValues[ 74]=99; acChromaValues[ 75]=100; acChromaValues[ 76]=101; acChromaValues[ 77]=102; acChromaValues[ 78]=103; acChromaValues[ 79]=104; acChromaValues[ 80]=105; acChromaValues[ 81]=106; acChromaValues[ 82]=115; acChromaValues[ 83]=116; acChromaValues[ 84]=117; acChromaValues[ 85]=118; acChromaValues[ 86]=119; acChromaValues[ 87]=120; acChromaValues[ 88]=121; acChromaValues[ 89]=122; acChromaValues[ 90]=130; acChromaValues[ 91]=131; acChromaValues[ 92]=132; acChromaValues[ 93]=133; acChromaValues[ 94]=134; acChromaValues[ 95]=135; acChromaValues[ 96]=136; acChromaValues[ 97]=137; acChromaValues[ 98]=138; acChromaValues[ 99]=146; acChromaValues[100]=147; acChromaValues[101]=148; acChromaValues[102]=149; acChromaValues[103]=150; acChromaValues[104]=151; acChromaValues[105]=152; acChromaValues[106]=153; acChromaValues[107]=154; acChromaValues[108]=162; acChromaValues[109]=163; acChromaValues[110]=164; acChromaValues[111]=165; acChromaValues[112]=166; acChromaValues[113]=167; acChromaValues[114]=168; acChromaValues[115]=169; acChromaValues[116]=170; acChromaValues[117]=178; acChromaValues[118]=179; acChromaValues[119]=180; acChromaValues[120]=181; acChromaValues[121]=182; acChromaValues[122]=183; acChromaValues[123]=184; acChromaValues[124]=185; acChromaValues[125]=186; acChromaValues[126]=194; acChromaValues[127]=195; acChromaValues[128]=196; acChromaValues[129]=197; acChromaValues[130]=198; acChromaValues[131]=199; acChromaValues[132]=200; acChromaValues[133]=201; acChromaValues[134]=202; acChromaValues[135]=210; acChromaValues[136]=211; acChromaValues[137]=212; acChromaValues[138]=213; acChromaValues[139]=214; acChromaValues[140]=215; acChromaValues[141]=216; acChromaValues[142]=217; acChromaValues[143]=218; acChromaValues[144]=226; acChromaValues[145]=227; acChromaValues[146]=228; acChromaValues[147]=229; acChromaValues[148]=230; acChromaValues[149]=231; acChromaValues[150]=232; acChromaValues[151]=233; acChromaValues[152]=234; acChromaValues[153]=242; acChromaValues[154]=243; acChromaValues[155]=244; acChromaValues[156]=245; acChromaValues[157]=246; acChromaValues[158]=247; acChromaValues[159]=248; acChromaValues[160]=249; acChromaValues[161]=250;
	}

	/**
	 * These must stay below the static block, because static initializers run in textual order and
	 * HuffmanTable reads the arrays in its constructor. The id puts the class (0 DC, 1 AC) in the
	 * high nibble and the destination in the low one. Size 12 covers DC symbols 0..11, and 255
	 * covers AC symbols up to 250.
	 */
	static final HuffmanTable dcLumaTable   = new HuffmanTable(0x00, dcLumaBits , dcValues, 12);
	static final HuffmanTable dcChromaTable = new HuffmanTable(0x01, dcChromaBits, dcValues, 12);
	static final HuffmanTable acLumaTable   = new HuffmanTable(0x10, acLumaBits , acLumaValues, 255);
	static final HuffmanTable acChromaTable = new HuffmanTable(0x11, acChromaBits, acChromaValues, 255);

	/**
	 * Order is DC luma, DC chroma, AC luma, AC chroma, and getTables hands out this same array.
	 */
	static final HuffmanTable[] tables = new HuffmanTable[] {dcLumaTable, dcChromaTable, acLumaTable, acChromaTable};

	/**
	 * Filled once by the first constructor call; writeBits and encodeBlock index them, so an
	 * instance must exist before any encoding.
	 */
	static int[] bitMasks;
	static int[] bitCategories;

	static HuffmanTable[] getTables() {
		return tables;
	}

	/**
	 * Pending output bits sit in the low bitCount bits of bitBuffer, at most 7 between calls; this
	 * state spans encodeBlock calls, so each output stream needs its own encoder.
	 */
	int bitCount;
	int bitBuffer;

	public HuffmanEncoder() {
		// bitMasks[n] keeps the lowest n bits
		synchronized (HuffmanEncoder.class) {
		// Checked under the class lock, so concurrent first constructions build the lookups only
		// once.
		if(bitMasks == null) {
			bitMasks = new int[     31];
			// 31 entries, so bit counts passed to writeBits must lie in 0..30.
			for (int i = 0;i < bitMasks.length;i++) bitMasks[i] = (1 << i) - 1;
			
			bitCategories = new int[TABLE_SIZE];
			int cat = 0;
			int range = 0;
			for (int val = 0;val < bitCategories.length;val++) {
				// range stays 2^cat - 1, so the category is the bit length of val: 0 gives 0, 1
				// gives 1, 2..3 give 2, 4..7 give 3, 1023 gives 10.
				if (range < val) { range = (range << 1) | 1; cat++; }
				bitCategories[val] = cat;
			}
		}
		}
	}

	/**
	 * The caller supplies the previous block's DC for the same component; nothing is returned, so
	 * the caller must pass this block's source[0] on the next call.
	 */
	void encodeBlock(OutputStream outStream, int[] source, int lastDCValue, boolean isLuminance) throws IOException {
		HuffmanTable dcTable = isLuminance ? dcLumaTable : dcChromaTable;
		HuffmanTable acTable = isLuminance ? acLumaTable : acChromaTable;

		int[] daccodes = acTable.codes;
		int[] dacsizes = acTable.codeLengths;

		int offset = source[0] - lastDCValue; // DC
		// negative values are written as value - 1
		int absvalue = offset < 0 ? -(offset--) : offset;
		// Beyond the lookup, the category is that of the value shifted right by 8, plus 8: 2000 >>
		// 8 = 7, category 3 + 8 = 11. This holds only below 2^18, and DC codes have 12 entries, so
		// the category must not exceed 11.
		int bitCategory = absvalue < TABLE_SIZE ?  bitCategories[   absvalue] : 
										          (bitCategories[absvalue >> 8] + 8);

		writeBits(outStream, dcTable.codes[bitCategory], dcTable.codeLengths[bitCategory]);
		// Category 0 means a zero difference, which has no extra bits.
		if (bitCategory > 0) writeBits(outStream, offset, bitCategory);

		int zeroCount = 0; // AC
		for (int pos = 1;pos < 64;pos++) {
			int data;
			if ((data = source[zigzagOrder[pos]]) != 0) {
				// Each full 16 zeros before a nonzero coefficient emits one 0xF0: 20 zeros give
				// one 0xF0 and then a run of 4.
				while (zeroCount > 15) {
					writeBits(outStream, daccodes[0xf0], dacsizes[0xf0]);
					zeroCount -= 16;
				}
				absvalue = data < 0 ? -(data--) : data;
				bitCategory = absvalue < TABLE_SIZE ? bitCategories[absvalue] : (bitCategories[absvalue>>8]+8); 

				// For example, a run of 2 before a category-3 value gives 0x23 (35), which indexes
				// the code arrays directly by symbol value.
				int symbol = (zeroCount << 4) + bitCategory;
				writeBits(outStream, daccodes[symbol], dacsizes[symbol]);
				// writeBits keeps only the low bitCategory bits, so -5 (decremented to -6,
				// ...11010) is sent as 010.
				writeBits(outStream, data, bitCategory);
				zeroCount = 0;
			} else {
				zeroCount++;
			}
		}

		// End-of-block is sent only when trailing zeros remain; if coefficient 63 is nonzero,
		// zeroCount is 0 and none is written.
		if (zeroCount > 0) {
			writeBits(outStream, daccodes[0x00], dacsizes[0x00]); // EOB
		}
	}

	/**
	 * Older bits shifted past bit 31 are lost, so the pending bits plus bitCount must fit in 32;
	 * only the low this.bitCount bits of the buffer are meaningful.
	 */
	void writeBits(OutputStream outStream, int data, int bitCount) throws IOException {
		this.bitBuffer = (this.bitBuffer << bitCount) | (data & bitMasks[bitCount]);
		this.bitCount += bitCount;

		while (this.bitCount >= 8) {
			this.bitCount -= 8;
			// Bytes leave from the top of the pending bits, most significant first.
			int value = (this.bitBuffer >> (this.bitCount)) & 0xff;

			outStream.write(value);
			// A zero byte follows each 0xFF so a decoder does not read it as the start of a
			// marker.
			if (value == 0xFF) outStream.write(0);
		}
	}

	void flush(OutputStream outStream) throws IOException {
		// writeBits with zero bits changes nothing. Then 1 bits pad to the byte boundary: 3
		// pending bits get 5 ones (bitMasks[5] = 31), leaving bitCount at 0.
		writeBits(outStream, 0, 0);
		if (this.bitCount > 0) writeBits(outStream, bitMasks[8 - this.bitCount], 8 - this.bitCount);
	}
}
