package app.font.image;

import app.graphics.Bitmap;
import app.graphics.Canvas;
import app.graphics.Point2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A QR Code symbol, which is a type of two-dimension barcode.
 * <p>Immutable class. Can render as a Bitmap or paint onto a Canvas.
 */
public final class QrCode {

    /**
     * Also the exclusive upper bound of the version search in encodeSegments, which therefore ends
     * at 40 when nothing smaller fits.
     */
    private static final int MAX_VERSION = 40;

    private Version version;
    private int versionNumber;
    private int size;
    private int[][] modules;

    // Creates a QR Code symbol with the given version, encoding each string as its own segment.
    public QrCode(Version version, String... texts) {
        this.version = version;

        // Compute bit stream
        ArrayList<Segment> segs = new ArrayList<>();
        // One bit budget shared by all strings: data capacity at version 40 less 32 bits. Once it
        // reaches zero, later strings are skipped and the current one is cut short.
        int datacapacitybits = getNumDataCodewords(version, MAX_VERSION) * 8 - 32;
        for (String str : texts) {
            int strLen = (str == null) ? 0 : str.length();
            // Null or empty strings add no segment.
            if (datacapacitybits <= 0 || strLen <= 0)
                continue;

            // Determine segment mode
            boolean isNumeric = true, isAlphanumeric = true;
            // Any character outside the 45-character table forces byte mode. Table indices 10 and
            // up (letters and symbols) rule out numeric mode.
            for (int i = strLen - 1; i >= 0; i--) {
                int c = alphanumericIndex(str.charAt(i));
                if (c < 0) {
                    isNumeric = false;
                    isAlphanumeric = false;
                    break;
                }
                if (c >= 10)
                    isNumeric = false;
            }
            BitBuffer bb = new BitBuffer();
            Mode segMode;
            int segLen;
            if (isNumeric) {  // Numeric mode
                segMode = Mode.NUMERIC;
                segLen = strLen;
                // this.versionNumber still holds its default 0 here, because encodeSegments
                // assigns it later.
                datacapacitybits -= 4 + segMode.charCountBits(this.versionNumber);
                // segLen is cut to the digits actually encoded when the budget stops the loop early.
                int i = 0;
                for (; datacapacitybits > 0 && i < segLen; ) {
                    // Three digits take 10 bits, two take 7 and one takes 4 (n*3+1). For example,
                    // "12345" becomes 123 in 10 bits plus 45 in 7 bits, 17 bits in all.
                    int n = (segLen - i < 3) ? segLen - i : 3;
                    datacapacitybits -= bb.appendBits(Integer.parseInt(str.substring(i, i + n)), n * 3 + 1);
                    i += 3;
                }
                segLen = Math.min(i, segLen);
            } else if (isAlphanumeric) {  // Alphanumeric mode
                segMode = Mode.ALPHANUMERIC;
                segLen = strLen;
                datacapacitybits -= 4 + segMode.charCountBits(this.versionNumber);
                int i = 0;
                for (; datacapacitybits > 0 && i < segLen - 1; i += 2)
                    datacapacitybits -= bb.appendBits(alphanumericIndex(str.charAt(i)) * 45 + alphanumericIndex(str.charAt(i + 1)), 11);
                if (datacapacitybits > 0 && segLen % 2 == 1) {
                    datacapacitybits -= bb.appendBits(alphanumericIndex(str.charAt(segLen - 1)), 6);
                    i++;
                }
                segLen = i;
            } else {  // Byte mode
                segMode = Mode.BINARY;
                // The count is in UTF-8 bytes, not chars, so non-ASCII text counts more than its
                // length.
                byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
                segLen = bytes.length;
                datacapacitybits -= 16 + segMode.charCountBits(this.versionNumber);
                int i = 0;
                for (; datacapacitybits > 0 && i < bytes.length; i++)
                    datacapacitybits -= bb.appendBits(bytes[i] & 0xff, 8);
                segLen = i;
            }
            segs.add(new Segment(segMode, segLen, bb));
        }

        // Choose the version and build the module grid
        encodeSegments(segs);
    }

    // Creates a QR Code symbol with the given version and data in byte mode.
    public QrCode(Version version, byte[] data) {
        this.version = version;

        // Compute bit stream
        int datacapacitybits = getNumDataCodewords(version, MAX_VERSION) * 8 - 12 - Mode.BINARY.charCountBits(versionNumber);
        BitBuffer bb = new BitBuffer();
        int i = 0;
        for (; datacapacitybits > 0 && i < data.length; i++)
            datacapacitybits -= bb.appendBits(data[i] & 0xff, 8);
        ArrayList<Segment> segs = new ArrayList<>();
        segs.add(new Segment(Mode.BINARY, i, bb));

        // Choose the version and build the module grid
        encodeSegments(segs);
    }

    /**
     * Returns 0..44 for digits, upper-case letters and nine symbols, and -1 otherwise. Lower-case
     * letters therefore give -1.
     */
    private static int alphanumericIndex(char c) {
        if ('0' <= c && c <= '9')
            return c - '0';
        else if ('A' <= c && c <= 'Z')
            return c - 'A' + 10;
        switch (c) {
            case ' ':
                return 36;
            case '$':
                return 37;
            case '%':
                return 38;
            case '*':
                return 39;
            case '+':
                return 40;
            case '-':
                return 41;
            case '.':
                return 42;
            case '/':
                return 43;
            case ':':
                return 44;
            default:
                return -1;
        }
    }

    // Returns the size of the generated QR Code image (measured in integer modules).
    public int getSize() {
        return size;
    }

    // Returns the size of the image measured in modules, including a margin of 4 modules on each side.
    public int getSizeWithBorder() {
        // Adds four quiet modules on each side.
        return size + 8;
    }

    // Returns the given QR Code image size when drawing it with the given module size.
    public int getPixelSize(double unitSize) {
        // Truncates toward zero. For example, size 21 at unit 2.5 gives 29*2.5 = 72.5, which
        // becomes 72.
        return (int) ((size + 8) * unitSize);
    }

    // Returns the color of the module at the specified (x, y) coordinate, or 0 outside the symbol. The top left corner is (0, 0).
    public int isDark(int x, int y) {
        if (x < 0 || x >= size || y < 0 || y >= size)
            return 0;
        // Indexed [x][y]. After masking, the low bit is the final color.
        return modules[x][y] & 1;
    }

    // Produces a Bitmap of this QR Code with the given scale and color 0.
    public Bitmap toImage(int scale) {
        return toImageWithBorder(scale, 0);
    }

    // Produces a Bitmap of this QR Code with the given scale (clamped to 1..10); the second argument is the module color.
    public Bitmap toImageWithBorder(int scale, int border) {
        if (scale < 1) scale = 1;
        else if (scale > 10) scale = 10;
        // Clamping keeps the bitmap between 1 and 10 pixels per module.
        int size = (this.size + 8) * scale;
        Bitmap bgImg = new Bitmap(size, size, 0xffffff);
        // The second argument is handed on as the color for paintWithColor.
        bgImg.draw(new ModuleRenderer(this, scale, border));
        return bgImg;
    }

    // Draws the QR Code onto the given base position and module size.
    public void paint(Canvas canvas, double x, double y, double moduleSize) {
        paintWithColor(canvas, x, y, moduleSize, 0x0);
    }

    // Draws the QR Code onto the given base position and module size with a specific color.
    public void paintWithColor(Canvas canvas, double x, double y, double moduleSize, int color) {
        canvas.setFillColor(color);
        for (int dy = 0, lcl = 0; dy < size; dy++) {
            // dx runs one past the last column so that a dark run ending at the row edge is still
            // drawn. lcl is therefore 0 when each row starts.
            for (int dx = 0; dx <= size; dx++) {
                boolean cell = dx < size && (modules[dx][dy] & 1) == 1;
                if (cell)
                    lcl++;
                else if (lcl > 0) {
                    // The +4 shifts the symbol past the quiet zone. Each rectangle spans a
                    // horizontal run of lcl dark modules.
                    canvas.drawRectAt(new Point2(x + (dx - lcl + 4) * moduleSize, y + (dy + 4) * moduleSize), lcl * moduleSize, moduleSize);
                    lcl = 0;
                }
            }
        }
    }

    /*---- Private helper methods for constructor: Drawing function modules ----*/

    private void encodeSegments(ArrayList<Segment> segs) {

        // Find the minimal version number to use
        int rem = 0;
        // Chooses the smallest version number whose capacity holds every segment's 4-bit mode,
        // count field and data bits.
        for (versionNumber = 1; versionNumber < MAX_VERSION; versionNumber++) {  // Increment until it fits in the QR version
            int dataCapacityBits = getNumDataCodewords(version, versionNumber) * 8;  // Number of data bits available
            // Calculate the number of bits needed
            rem = 0;
            for (Segment seg : segs)
                rem += 4 + seg.mode.charCountBits(versionNumber) + seg.bits.getBitLength();
            if (rem <= dataCapacityBits)
                break;
        }
        // Replaces the given version with the last one from getAll() that still fits at this size,
        // so the order of getAll() decides the choice.
        for (Version candidate : Version.getAll()) {
            int dataCapacityBits = getNumDataCodewords(candidate, versionNumber) * 8;  // Number of data bits available
            if (rem <= dataCapacityBits)
                version = candidate;
        }

        // Concatenate all segments to create the data bit string
        BitBuffer bb = new BitBuffer();
        for (Segment seg : segs) {
            bb.appendBits(seg.mode.modeBits, 4);
            // The width of the count field depends on the version number just chosen.
            bb.appendBits(seg.numChars, seg.mode.charCountBits(versionNumber));
            bb.appendBuffer(seg.bits);
        }

        //Add terminator and pad up to a byte if applicable
        int dataCapacityBits = getNumDataCodewords(version, versionNumber) * 8;
        int padding = dataCapacityBits - bb.getBitLength();
        // Up to four zero terminator bits, fewer when capacity is nearly full.
        bb.appendBits(0, padding < 4 ? padding : 4);
        // Pads with zeros to a byte boundary. For example, 29 bits get 3 more.
        bb.appendBits(0, (8 - bb.getBitLength() % 8) & 7);

        // Pad with alternate bytes until data capacity is reached
        for (int padByte = 0xec; bb.getBitLength() < dataCapacityBits; padByte ^= 0xec ^ 0x11)
            bb.appendBits(padByte, 8);

        // Initialize fields
        size = versionNumber * 4 + 17;
        modules = new int[size][size];  // Entirely zero

        // Draw function patterns, draw all codewords, do masking
        for (int i = 0; i < size; i++) {
            // Timing patterns on row and column 6, dark at even indices. The finders drawn next
            // overwrite the crossings.
            setModule(6, i, 1 - i % 2);
            setModule(i, 6, 1 - i % 2);
        }

        // Finder
        drawSquareRings(3, 3, 4, 0xb);
        drawSquareRings(size - 4, 3, 4, 0xb);
        drawSquareRings(3, size - 4, 4, 0xb);

        // Alignment
        if (versionNumber > 1) {
            int numAlign = versionNumber / 7 + 2;
            // For example, version 7 has 3 positions, step (28+6+1)/4*2 = 16, giving 6, 22 and 38.
            int step = (versionNumber == 32) ? 26 : (versionNumber * 4 + numAlign * 2 + 1) / (2 * numAlign - 2) * 2;
            int[] alignPatPos = new int[numAlign];
            alignPatPos[0] = 6;
            {
                int pos = size - 7;
                for (int i = alignPatPos.length - 1; i >= 1; i--) {
                    alignPatPos[i] = pos;
                    pos -= step;
                }
            }
            for (int i = 0; i < numAlign; i++) {
                for (int j = 0; j < numAlign; j++) {
                    // Skips the three corners that would overlap the finders.
                    if (!(i == 0 && j == 0) && !(i == 0 && j == numAlign - 1) && !(i == numAlign - 1 && j == 0))
                        drawSquareRings(alignPatPos[i], alignPatPos[j], 2, 0x5);
                }
            }
        }

        // Reserve the format area with a dummy mask, then draw the version information
        drawFormatBits(0);
        if (versionNumber >= 7) {
            int versionRem = versionNumber;
            for (int i = 0; i < 12; i++)
                versionRem = (versionRem & 0x800) == 0 ? versionRem << 1 : (versionRem << 1) ^ 0x1f25;
            int bits = versionNumber << 12 | versionRem;
            for (int i = 0; i < 18; i++) {
                // Lays the 18 bits out as 3x6 blocks beside the top-right and bottom-left finders.
                int p = size - 11 + i % 3;
                int q = i / 3;
                setModule(p, q, bits >> i);
                setModule(q, p, bits >> i);
            }
        }

        byte[] allCodeWords = addEccAndInterleave(bb.toByteArray());  // Add error correction and interleave codewords
        drawCodewords(allCodeWords);  // Place the codewords in the data area
        applyBestMask();  // Find best mask and format bits
    }

    private void drawFormatBits(int mask) {
        // Calculate format bits (15-bit BCH error correction)
        int bits = version.eccBits << 3 | mask;
        int rem = bits;
        for (int i = 0; i < 10; i++)
            rem = ((rem & 0x200) == 0) ? (rem << 1) : ((rem << 1) ^ 0x537);
        int bitsFormat = (bits << 10 | rem) ^ 0x5412;  // uint15
        // Draw first copy
        for (int i = 0; i <= 5; i++)
            setModule(8, i, bitsFormat >> i);
        setModule(8, 7, bitsFormat >> 6);
        setModule(8, 8, bitsFormat >> 7);
        setModule(7, 8, bitsFormat >> 8);
        for (int i = 9; i < 15; i++)
            setModule(14 - i, 8, bitsFormat >> i);
        // Draw second copy
        for (int i = 0; i < 8; i++)
            setModule(size - 1 - i, 8, bitsFormat >> i);
        for (int i = 8; i < 15; i++)
            setModule(8, size - 15 + i, bitsFormat >> i);
        // This module is always dark.
        setModule(8, size - 8, 1);
    }

    private void drawSquareRings(int x, int y, int r, int color) {
        for (int i = 0; i <= r; i++) {
            for (int j = 0; j <= r; j++) {
                int c = (color >> (i > j ? i : j));
                setModule(x + i, y + j, c);
                setModule(x + i, y - j, c);
                setModule(x - i, y + j, c);
                setModule(x - i, y - j, c);
            }
        }
    }

    // Sets the color of a module and marks it as a function module.
    private void setModule(int x, int y, int isDark) {
        if (x < 0 || x >= size || y < 0 || y >= size)
            return;
        // 0x10 flags a function module. The dark value 0xff11 also sets bits 8..15, so the module
        // stays dark in every mask plane in applyBestMask.
        modules[x][y] = ((isDark & 1) == 0) ? 0x10 : 0xff11;
    }

    private byte[] addEccAndInterleave(byte[] data) {
        int numBlocks = version.blockCount[versionNumber];
        int blockEccLen = version.eccCodewordsPerBlock[versionNumber];

        byte[][] blocks = new byte[numBlocks][];
        byte[] result = new byte[getNumRawDataModules(versionNumber)];

        // Split data into blocks and append ECC codewords to each block
        int numShortBlocks = numBlocks - result.length % numBlocks;
        int shortBlockDataLen = result.length / numBlocks;

        // Reed-Solomon generator of degree blockEccLen with roots 2^0..2^(blockEccLen-1).
        // Coefficients are stored highest first, and the leading 1 is implied.
        byte[] generator = new byte[blockEccLen];
        generator[blockEccLen - 1] = 1;
        for (int i = 0, root = 1; i < blockEccLen; i++) {
            // Multiply the current product by (x - r^i)
            for (int j = 0; j < generator.length; j++) {
                generator[j] = (byte) multiplyGf(generator[j] & 0xff, root);
                if (j + 1 < generator.length)
                    generator[j] ^= generator[j + 1];
            }
            root = multiplyGf(root, 0x02);
        }

        for (int i = 0, k = 0; i < numBlocks; i++) {
            int datLen = shortBlockDataLen - blockEccLen + (i < numShortBlocks ? 0 : 1);
            // Every block gets the long length. In a short block the slot at datLen stays zero and
            // is dropped when interleaving.
            byte[] block = new byte[shortBlockDataLen + 1];
            final int stopIdx = block.length - blockEccLen;
            for (int j = 0; j < datLen; j++) {
                block[j] = data[j + k];
                // Calculate block remainder
                int factor = (data[j + k] ^ block[stopIdx]) & 0xff;
                for (int t = 0; t < blockEccLen; t++) {
                    byte val = t + 1 < blockEccLen ? block[stopIdx + t + 1] : 0;
                    block[stopIdx + t] = (byte) ((val ^ multiplyGf(generator[t] & 0xff, factor)) & 0xff);
                }
            }
            k += datLen;
            blocks[i] = block;
        }

        // Interleave the bytes of all blocks
        for (int i = 0, k = 0; i < blocks[0].length; i++) {
            for (int j = 0; j < blocks.length; j++) {
                // Skip byte for short blocks
                if (i != shortBlockDataLen - blockEccLen || j >= numShortBlocks) {
                    result[k] = blocks[j][i];
                    k++;
                }
            }
        }
        return result;
    }

    // Returns the product of the two given field elements modulo GF(2^8/0x11D)
    private int multiplyGf(int x, int y) {
        int z = 0;
        while (y > 0) {
            if ((y & 1) == 1)
                z = z ^ x;
            y >>>= 1;
            x = ((x & 0x80) == 0) ? x << 1 : (x << 1) ^ 0x11D;
        }
        return z;
    }

    // Draws the given sequence of 8-bit codewords onto the image, skipping function modules.
    private void drawCodewords(byte[] codewords) {
        int i = 0; // Bit index into the data
        for (int right = size - 1; right >= 1; right -= 2) { // Index of right column in each column pair
            // Column 6 holds the vertical timing pattern, so that pair shifts left by one.
            if (right == 6)
                right = 5;
            for (int vert = 0; vert < size; vert++) { // Vertical counter
                for (int j = 0; j < 2; j++) {
                    int x = right - j;  // Actual x coordinate
                    // The rightmost pair starts upward, and direction alternates with each pair.
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;  // Actual y coordinate
                    // Bits are placed most significant first. Leftover data modules stay 0.
                    if ((modules[x][y] & 0x10) == 0 && i < codewords.length * 8) {
                        // Draw the bit value
                        modules[x][y] = (codewords[i >> 3] >>> (7 - (i & 7))) & 1;
                        i++;
                    }
                }
            }
        }
    }

    // Computes all eight masked variants of the codeword modules, picks the one with the lowest penalty and keeps it.
    private void applyBestMask() {
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if ((modules[x][y] & 0x10) == 0) {
                    // Bits 8..15 hold the module color under masks 0..7
                    int bits = (modules[x][y] & 1) == 0 ? 0x0 : 0xff00;
                    if ((x + y) % 2 == 0)
                        bits ^= 0x100;
                    if (y % 2 == 0)
                        bits ^= 0x200;
                    if (x % 3 == 0)
                        bits ^= 0x400;
                    if ((x + y) % 3 == 0)
                        bits ^= 0x800;
                    if ((x / 3 + y / 2) % 2 == 0)
                        bits ^= 0x1000;
                    if (x * y % 2 + x * y % 3 == 0)
                        bits ^= 0x2000;
                    if ((x * y % 2 + x * y % 3) % 2 == 0)
                        bits ^= 0x4000;
                    if (((x + y) % 2 + x * y % 3) % 2 == 0)
                        bits ^= 0x8000;
                    modules[x][y] = bits;
                }
            }
        }

        int bestMask = 0;
        int minPenalty = 0;
        for (int i = 0; i < 8; i++) {
            // Redraws the format bits for candidate i so its penalty includes them. On a tie the
            // lower index wins.
            drawFormatBits(i);
            int penalty = computePenalty(i);
            if (i == 0 || penalty < minPenalty) {
                bestMask = i;
                minPenalty = penalty;
            }
        }

        int mask = bestMask + 8;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Shifts so that the low bit is the chosen mask's color.
                modules[x][y] >>= mask;
            }
        }
        drawFormatBits(bestMask);
    }

    // Calculates and returns the penalty score of this QR Code's modules under the given mask.
    private int computePenalty(int mask) {
        int mask2 = mask + 8;
        int result = 0;
        mask = 1 << mask2;
        int blackSum = 0;
        for (int i = 0; i < 2; i++) {
            for (int y = 0; y < size; y++) {
                int xColor = 0;
                int xLcl = 0;
                int history = 0;
                for (int x = 0; x < size; x++) {
                    // Pass 0 scans modules[y][*] and pass 1 scans modules[*][y], covering both
                    // directions of the square grid.
                    int c = (modules[y][x] & mask) == 0 ? 0x0 : 0x1;

                    if (i == 0) {
                        blackSum += c;
                        // 2*2 blocks of modules having same color
                        if (c == xColor && y > 0 && x > 0 && 2 * c - (((modules[y - 1][x] & mask) + (modules[y - 1][x - 1] & mask)) >> mask2) == 0) {
                            result += 3;
                        }
                    } else
                        c = (modules[x][y] & mask) == 0 ? 0x0 : 0x1;

                    if (c == xColor) {
                        xLcl++;
                    } else {
                        if (xLcl >= 5) {
                            // A run of 5 scores 3, plus 1 for each extra module.
                            result += xLcl - 2;
                        }
                        xColor = c;
                        xLcl = 1;
                    }

                    history = (history << 1) & 0x7FF | c;
                    // finder-like pattern 1:1:3:1:1 next to four light modules
                    if (x >= 10 && (history == 0x5D0 || history == 0x5D))
                        result += 40;
                }
                if (xLcl >= 5) {
                    result += xLcl - 2;
                }
            }

        }
        // balance of black and white modules
        float nDark = blackSum * 20.0f / (size * size);
        int k = (int) Math.floor(Math.abs(nDark - 10.0f));
        result += k * 10;
        return result;
    }

    // Returns the number of codewords (data and error correction) that fit in a QR Code of the given version number.
    private int getNumRawDataModules(int ver) {
        int size = ver * 4 + 17;

        int result = size * size;
        // Three 8x8 finders with separators, 31 format bits plus the dark module, then the timing
        // modules outside the finders.
        result -= 64 * 3;
        result -= 15 * 2 + 1;
        result -= (size - 16) * 2;
        // Subtract alignment patterns
        if (ver >= 2) {
            int numAlign = ver / 7 + 1;
            // numAlign here is one less than in encodeSegments. 40 per extra row covers the
            // overlap with the timing patterns.
            result -= numAlign * numAlign * 25 + (numAlign - 1) * 40;
            if (ver >= 7)
                result -= 18 * 2;
        }
        return result / 8;
    }

    // Returns the number of 8-bit data (i.e. not error correction) codewords for the given version and version number.
    private int getNumDataCodewords(Version version, int versionNumber) {
        // Tables are indexed by version number, so they need entries up to 40.
        return getNumRawDataModules(versionNumber) - version.eccCodewordsPerBlock[versionNumber] * version.blockCount[versionNumber];
    }
}
