/*
 * Writes a bitmap as a baseline JPEG stream. It first writes the header segments: the JFIF header
 * with a comment segment holding the encoder name, both quantization tables, the frame header, the
 * Huffman tables and the scan header. It then walks the image in 16 by 16 macroblocks. Each
 * macroblock gives four luma blocks and one 2 by 2 averaged block each for Cb and Cr, and every
 * block goes through ForwardDct and then HuffmanEncoder. The stream ends with a closing marker.
 */
package app.font.image;

import app.graphics.Bitmap;
import java.io.IOException;
import java.io.OutputStream;

/** Writer for JPEG image files.
 */
public class JpegEncoder {
	static final String ENCODER_NAME = "Sample image writer";
	static final int[] APP0_HEADER = {0xff, 0xd8, 0xff, 0xe0,       // JFIF header info
		0, 16,                                                // Segment length
		0x4a, 0x46, 0x49, 0x46, 0, 0x01, 0x00,
		0, 0, 1, 0, 1, 0, 0, 0xff, 0xfe, 0,                   // COM segment to follow
		};
	static final int[] SOI_MARKER = {0xff, 0xd9};
	static final int[] DQT_HEADER = {0xff, 0xdb, 0x00, 0x84,  // DQT segment containing 2 quantization tables
		};
	static final int[] SOF0_HEADER = {0xff, 0xc0, 0x00, 0x11, 0x08, // Start of baseline frame
		};
	static final int[] SAMPLING_FACTORS = {0x03, 0x01, 0x22, 0x00, 0x02, 0x11, 0x01, 0x03, 0x11, 0x01};
	static final int[] DHT_MARKER = {0xff, 0xc4};
	static final int[] SOS_HEADER = {0xff, 0xda, 0x00, 0x0c, 0x03, 0x01, 0x00, 0x02, 0x11, 0x03, 0x11, 0x00, 0x3f, 0x00, // Start of scan
		};
	/** Order to write out DCT coefficients. */
	static int[] ZIGZAG_ORDER = new int[] {
		0,  1,  8, 16,  9,  2,  3, 10,
		17, 24, 32, 25, 18, 11,  4,  5,
		12, 19, 26, 33, 40, 48, 41, 34,
		27, 20, 13,  6,  7, 14, 21, 28,
		35, 42, 49, 56, 57, 50, 43, 36,
		29, 22, 15, 23, 30, 37, 44, 51,
		58, 59, 52, 45, 38, 31, 39, 46,
		53, 60, 61, 54, 47, 55, 62, 63
		};
	
	QuantTables tables;
	
	public JpegEncoder(int quality) {
		this.tables = new QuantTables(quality);
	}
	
	/** Writes the given bitmap object as an encoded JPEG file into the given output stream. */
	public boolean encode(Bitmap bitmap, OutputStream outputStream) throws IOException {
		// An invalid bitmap writes nothing and returns false.
		if (!bitmap.isValid()) return bitmap.isValid();
		ForwardDct dct = new ForwardDct(tables);
		ColorSamples samples = new ColorSamples(bitmap);
		HuffmanEncoder huffEnc = new HuffmanEncoder();
		writeBytes(outputStream, APP0_HEADER);
		byte[] data = ENCODER_NAME.getBytes();
		// The high length byte is already the last entry of APP0_HEADER, so this single byte holds
		// the whole length and fits only names shorter than 254 bytes.
		outputStream.write(data.length + 2);  // Segment length includes the two length bytes
		outputStream.write(data);
		writeBytes(outputStream, DQT_HEADER);
		for (int tableId = 0; tableId < 2; tableId++) {
			outputStream.write(tableId);
			int[] table = (tableId == 0) ? tables.luminance : tables.chrominance;
			// Each table is written as its id byte followed by its 64 values in zigzag order.
			for (int i = 0; i < 64; i++) outputStream.write(table[ZIGZAG_ORDER[i]]);
		}
		writeBytes(outputStream, SOF0_HEADER);
		writeShort(outputStream, bitmap.getHeight());
		writeShort(outputStream, bitmap.getWidth());
		writeBytes(outputStream, SAMPLING_FACTORS);
		for (HuffmanTable table: HuffmanEncoder.tables()) {
			writeBytes(outputStream, DHT_MARKER);
			// The length counts the two length bytes, the id byte, the counts and the symbols.
			writeShort(outputStream, table.counts.length + table.symbols.length + 3);
			outputStream.write(table.id);
			writeBytes(outputStream, table.counts);
			writeBytes(outputStream, table.symbols);
		}
		writeBytes(outputStream, SOS_HEADER);
		float[] block = new float[64];
		int[] coeffs = new int[64];
		// Holds the last DC coefficient of each component, because each block's DC is encoded as
		// the difference from the previous block of the same component.
		int[] prevDc = new int[3];
		// Encode the color components block by block.
		final int lumSize = samples.luma.length;
		final int leftStep = samples.width * 16;
		final int yStep = samples.width * 8;
		final int rightStep = samples.width - 8;
		final int rightStep1 = 2 * samples.width - 16;
		final int xStep = samples.width + 1;
		// The left value steps through 16-row strips and top steps through 16-column blocks, so
		// indices stay in range only if the sample arrays cover whole macroblocks.
		for (int left = 0; left < lumSize; left += leftStep) {
			for (int top = 0; top < samples.width; top += 16) {
				// Blocks 0 to 3 are the top left, top right, bottom left and bottom right
				// quarters; for width 32, block 3 at left 0 and top 16 starts at 16 + 8 + 256 =
				// 280.
				for (int i = 0; i < 4; i++) {
					int offset = left + top;
					if (i == 1 || i == 3) offset += 8;
					if (i > 1) offset += yStep;
					int blockIndex = 0;
					for (int y = 0; y < 8; y++) {
						for (int x = 0; x < 8; x++) block[blockIndex++] = samples.luma[offset++];
						offset += rightStep;
					}
					dct.forwardDct(coeffs, block, true);
					huffEnc.encodeBlock(outputStream, coeffs, prevDc[0], true);
					prevDc[0] = coeffs[0];
				}
				for (int comp = 1; comp < 3; comp++) {
					float[] chroma = (comp == 1) ? samples.cb : samples.cr;
					
					int offset = left + top;
					int blockIndex = 0;
					for (int y = 0; y < 8; y++) {
						for (int x = 0; x < 8; x++) {
							// Averages a 2 by 2 square, where xStep reaches the pixel diagonally
							// below and to the right.
							block[blockIndex++] = (chroma[offset] + chroma[offset + 1] + chroma[offset + samples.width] + chroma[offset + xStep]) / 4;
							offset += 2;
						}
						// After 16 columns, this skips to the start of the row two lines down
						// within the macroblock.
						offset += rightStep1;
					}
					dct.forwardDct(coeffs, block, false);
					huffEnc.encodeBlock(outputStream, coeffs, prevDc[comp], false);
					prevDc[comp] = coeffs[0];
				}
			}
		}
		huffEnc.flush(outputStream);
		writeBytes(outputStream, SOI_MARKER);
		outputStream.flush();
		return bitmap.isValid();
  }
  
  /**
   * Writes big-endian, high byte first.
   */
  private void writeShort(OutputStream outputStream, int data) throws IOException {
  	outputStream.write((data >> 8) & 0xff);
  	outputStream.write(data & 0xff);
  }
  
  private void writeBytes(OutputStream outputStream, int[] data) throws IOException {
  	for (int i = 0; i < data.length; i++) outputStream.write(data[i]);
  }
}
