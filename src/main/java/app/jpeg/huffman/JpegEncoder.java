package app.jpeg.huffman;

import app.font.image.jpeg.ForwardDct;
import app.graphics.Bitmap;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses bitmap data to a JPEG stream.
 *
 */
public class JpegEncoder {

    static final String COMMENT = "Examplesoft JPEG compressor";
    /**
     * Ends by opening a COM segment and writing the high byte of its length, so compress must
     * write the low length byte and the comment text right after it.
     */
    static final int[] JFIF_HEADER = {0xFF,0xD8, 0xFF,0xE0, 0x00,0x10, 'J','F','I','F',
        0x00,0x01,0x00,0x00,0x00,0x01,0x00,0x01,0x00,0x00,0xFF,0xFE,0x00};
    static final int[] EOI_MARKER = {0xFF,0xD9};
    /**
     * Segment length 132 is 2 length bytes plus 2 tables of 1 id byte and 64 one-byte values, so
     * every table value must fit in 0..255.
     */
    static final int[] DQT_MARKER = {0xFF,0xDB, 0, 132};
    /**
     * Length 17 is 2 + precision 1 + height 2 + width 2 + component count 1 + 3 components of 3
     * bytes each; 8 is the sample precision.
     */
    static final int[] SOF0_MARKER = {0xFF,0xC0, 0,17, 8};
    /**
     * Component count, then each component's id, sampling factors and quantization table id; 0x22
     * gives Y two-by-two sampling relative to the chroma components.
     */
    static final int[] SCAN_HEADER_NO_SUBSAMPLE = {3,1,0x11,0,2,0x11,1,3,0x11,1};
    static final int[] SCAN_HEADER_SUBSAMPLE = {3,1,0x22,0,2,0x11,1,3,0x11,1};
    static final int[] DHT_MARKER = {0xFF, 0xC4};
    /**
     * Length 12 is 2 + count 1 + 3 components of 2 bytes + 3 spectral bytes; Y uses Huffman tables
     * 0/0, both chroma components use 1/1, and coefficients run 0..63.
     */
    static final int[] SOS_MARKER = {0xFF,0xDA, 0,12, 3,1,0,2,0x11,3,0x11,0,63,0};
    /**
     * Maps zigzag position to row-major index within an 8x8 block, e.g. position 2 is index 8 (row
     * 1, column 0).
     */
    static int[] ZIGZAG_ORDER = {
        0, 1, 8, 16, 9, 2, 3, 10,
        17, 24, 32, 25, 18, 11, 4, 5,
        12, 19, 26, 33, 40, 48, 41, 34,
        27, 20, 13, 6, 7, 14, 21, 28,
        35, 42, 49, 56, 57, 50, 43, 36,
        29, 22, 15, 23, 30, 37, 44, 51,
        58, 59, 52, 45, 38, 31, 39, 46,
        53, 60, 61, 54, 47, 55, 62, 63};
    QuantizationTables quantTables;
    boolean subsample;

    /**
     * Uses chroma subsampling, matching the 0x22 Y sampling written to the frame header.
     */
    public JpegEncoder (int quality) {
        this(new StandardQuantizationTables(quality), true);
    }

    public JpegEncoder (QuantizationTables quantTables, boolean subsample) {
        this.quantTables = quantTables;
        this.subsample = subsample;
    }

    /**
     * Writes a JPEG formatted stream to the output for the image. Verifies bitmap
     * validity before and after writing.
     *
     * @param bitmap The bitmap to compress.
     * @param out The destination for the data.
     * @return True if the bitmap is valid.
     * @throws IOException If writing to the stream fails.
     */
    public boolean compress (Bitmap bitmap, OutputStream out) throws IOException {
        // An invalid bitmap writes nothing and returns false; validity is checked again after
        // writing.
        if (bitmap.isValid()) {
            ForwardDct dct = new ForwardDct(quantTables);
            YCbCrImage ycc = new YCbCrImage(bitmap);

            // Write the header
            writeBytes(out, JFIF_HEADER);
            byte[] bytes;

            // Encoded with the platform default charset. Only one length byte is written here, so
            // the encoded text must stay under 254 bytes.
            bytes = COMMENT.getBytes();
            // Segment length includes the two length bytes
            out.write(bytes.length + 2);
            out.write(bytes);

            // Write the quantization tables
            writeBytes(out, DQT_MARKER);
            // Table 0 is luminance and 1 chrominance, matching the table ids in the frame header.
            for (int i = 0; i < 2; i++) {
                // tableId: 0=luminance, 1=chrominance
                out.write(i);
                // Quantization values
                int[] table = i == 0 ? quantTables.getLuminanceTable() : quantTables.getChrominanceTable();
                for (int j = 0; j < 64; j++) {
                    // Tables are held in row-major order but stored in zigzag order.
                    out.write(table[ZIGZAG_ORDER[j]]);
                }
            }

            // Write the start of frame marker
            writeBytes(out, SOF0_MARKER);
            // Frame height and width
            writeShort(out, bitmap.getHeight());
            // Both dimensions are written as 16-bit values, so only their low 16 bits are kept.
            writeShort(out, bitmap.getWidth());
            // Sampling options
            writeBytes(out, subsample ? SCAN_HEADER_SUBSAMPLE : SCAN_HEADER_NO_SUBSAMPLE);

            // Write the Huffman tables
            HuffmanTable[] tables = HuffmanEncoder.getTables();
            for (HuffmanTable table : tables) {
                writeBytes(out, DHT_MARKER);
                // Length covers the 2 length bytes, the class/id byte, the bit counts and the
                // symbols.
                writeShort(out, table.bitCounts.length + table.symbols.length + 3);
                // Table class and id
                out.write(table.tableId);
                // Bit counts
                writeBytes(out, table.bitCounts);
                // Symbols
                writeBytes(out, table.symbols);
            }

            // SOS marker & 8x8 pixel blocks of forward DCT coefficients
            writeBytes(out, SOS_MARKER);
            // The block order written here must match the sampling factors in the frame header.
            if (subsample) {
                writeSubsampledScan(out, ycc, dct);
            } else {
                writeFullScan(out, ycc, dct);
            }
            // EOI marker
            writeBytes(out, EOI_MARKER);
            out.flush();
        }
        return bitmap.isValid();
    }

    /**
     * Helper method to write a 16-bit integer
     */
    private void writeShort (OutputStream out, int val) throws IOException {
        // Big-endian, high byte first; bits above 16 are dropped.
        out.write((val >> 8) & 0xFF);
        out.write(val & 0xFF );
    }

    /**
     * Helper method to write an integer array
     */
    private void writeBytes (OutputStream out, int[] bytes) throws IOException {
        // OutputStream.write(int) keeps only the low 8 bits of each entry.
        for (int i = 0; i < bytes.length; i++) {
            out.write(bytes[i]);
        }
    }

    /**
     * Each 16x16 MCU yields four Y blocks (top-left, top-right, bottom-left, bottom-right), then
     * one 8x8 block per chroma plane averaged from 2x2 pixels. Planes have row stride mcuWidth and
     * a height that is a multiple of 16, so the 16-row reads never pass the end.
     */
    void writeSubsampledScan (OutputStream out, YCbCrImage ycc, ForwardDct dct) throws IOException {
        HuffmanEncoder huffman = new HuffmanEncoder();
        float[] data = new float[64];
        int[] coef = new int[64];
        // Previous DC coefficient of each component
        int[] lastPrecision = new int[3];

        int imageEnd = ycc.yPlane.length;
        // One MCU row spans 16 plane rows, e.g. mcuWidth 32 gives 512 entries.
        int mcuRow = ycc.mcuWidth*16;
        // Offset to the lower pair of Y blocks, 8 rows down.
        int lastMcuRow = ycc.mcuWidth*8;
        // After 8 values, skip to the same column on the next row, e.g. mcuWidth 32 gives 24.
        int yOffs = ycc.mcuWidth - 8;
        // Each chroma row consumes two plane rows: after advancing 16 entries, skip the rest of
        // this row and all of the next; mcuWidth 32 gives 48.
        int cbOffs = 2*ycc.mcuWidth - 16;

        for (int row = 0; row < imageEnd; row += mcuRow) {
            for (int col = 0; col < ycc.mcuWidth; col += 16) {
                // Y data
                for (int p = 0; p < 4; p++) {
                    // Y base index
                    int i = row + col;
                    // Y sub-block base index
                    if (p == 1 || p == 3) {
                        i += 8;
                    }
                    if (p > 1) {
                        i += lastMcuRow;
                    }
                    // Copy 8x8 block
                    int n = 0;
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            data[n++] = ycc.yPlane[i++];
                        }
                        i += yOffs;
                    }
                    dct.transformBlock(coef, data, true);
                    // The previous DC of this component is passed in, so it must be updated only
                    // after encoding.
                    huffman.encodeBlock(out, coef, lastPrecision[0], true);
                    // DC coefficient
                    lastPrecision[0] = coef[0];
                }
                // CR and CB planes
                for (int c = 1; c < 3; c++) {
                    // c == 1 is the second scan component and c == 2 the third.
                    float[] plane = c == 1 ? ycc.crPlane : ycc.cbPlane;
                    int i = row + col;
                    // Downsample data
                    int n = 0;
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                           // i always points at the top-left of a 2x2 square, so the square stays
                           // within the current MCU.
                           data[n++] = (plane[i] + plane[i + 1] + plane[i + ycc.mcuWidth] + plane[i + ycc.mcuWidth + 1]) / 4;
                           i += 2;
                        }
                        i += cbOffs;
                    }
                    dct.transformBlock(coef, data, false);
                    huffman.encodeBlock(out, coef, lastPrecision[c], false);
                    // DC coefficient
                    lastPrecision[c] = coef[0];
                }
            }
        }
        // Flush Huffman buffer
        huffman.flush(out);
    }

    /**
     * One 8x8 block per component per MCU, interleaved Y, then crPlane, then cbPlane. Only
     * paddedWidth by paddedHeight is read, but rows still step by mcuWidth because that is the
     * plane stride.
     */
    void writeFullScan (OutputStream out, YCbCrImage ycc, ForwardDct dct) throws IOException {
        HuffmanEncoder huffman = new HuffmanEncoder();
        float[] data = new float[64];
        int[] coef = new int[64];
        // Previous DC coefficient of each component
        int[] lastPrecision = new int[3];
        float[][] planes = new float[3][];
        planes[0] = ycc.yPlane;
        planes[1] = ycc.crPlane;
        planes[2] = ycc.cbPlane;

        int mcuRow = ycc.mcuWidth*8;
        // Rows rounded up to a multiple of 8, e.g. height 10 gives paddedHeight 16 and 2 MCU rows.
        int imageEnd = mcuRow*(ycc.paddedHeight/8);
        int lineOffset = ycc.mcuWidth - 8;

        for (int mcu = 0; mcu < imageEnd; mcu += mcuRow) {
            // Width 20 gives paddedWidth 24, so columns 0, 8 and 16 are encoded although plane
            // rows are 32 wide.
            for (int col = 0; col < ycc.paddedWidth; col += 8) {
                for (int c = 0; c < 3; c++) {
                    float[] plane = planes[c];
                    // Copy 8x8 block
                    int n = 0;
                    int i = mcu + col;
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            data[n++] = plane[i++];
                        }
                        i += lineOffset;
                    }
                    // The flag is true only for Y, matching the table ids in the frame and scan
                    // headers.
                    dct.transformBlock(coef, data, c == 0);
                    huffman.encodeBlock(out, coef, lastPrecision[c], c == 0);
                    // DC coefficient
                    lastPrecision[c] = coef[0];
                }
            }
        }
        // Flush Huffman buffer
        huffman.flush(out);
    }
}
