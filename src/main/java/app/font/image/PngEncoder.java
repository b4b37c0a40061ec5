/*
 * Encodes a bitmap as a PNG byte array in memory. The public methods differ only in whether alpha,
 * a resolution and extra text metadata are passed to encodeImage. That method writes the signature
 * and IHDR, an optional pHYs chunk, one IDAT of unfiltered rows deflated at best compression, iTXt
 * chunks from the bitmap's properties and the given map, and then IEND. One CRC32 is reset after
 * each chunk length, so every checksum covers only type and data. An IOException yields an empty
 * array.
 */
package app.font.image;

import app.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Provides static methods for generating PNG images from a {@link Bitmap}.
 */
public class PngEncoder {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, (byte) 'P', (byte) 'N', (byte) 'G', (byte) '\r', (byte) '\n', (byte) 26, (byte) '\n', (byte) 0, (byte) 0,
                                                 (byte) 0, (byte) '\r'};
    private static final byte[] RGB_HEADER = {(byte) 8, (byte) 2, (byte) 0, (byte) 0, (byte) 0};
    private static final byte[] RGBA_HEADER = {(byte) 8, (byte) 6, (byte) 0, (byte) 0, (byte) 0};
    private static final byte[] METER_UNIT = {(byte) 1};
    private static final byte[] ITXT_TAIL = {(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    private static final int BUFFER_SIZE = 32768;

    public static byte[] encodeRgb(Bitmap bmp) {
        return PngEncoder.encodeImage(bmp, false, 0, null);
    }

    public static byte[] encodeRgbDpi(Bitmap bmp, int dpi) {
        return PngEncoder.encodeImage(bmp, false, dpi, null);
    }

    public static byte[] encodeRgbText(Bitmap bmp, Map meta) {
        return PngEncoder.encodeImage(bmp, false, 0, meta);
    }

    public static byte[] encodeRgbDpiText(Bitmap bmp, int dpi, Map meta) {
        return PngEncoder.encodeImage(bmp, false, dpi, meta);
    }

    public static byte[] encodeRgba(Bitmap bmp) {
        return PngEncoder.encodeImage(bmp, true, 0, null);
    }

    public static byte[] encodeRgbaDpi(Bitmap bmp, int dpi) {
        return PngEncoder.encodeImage(bmp, true, dpi, null);
    }

    public static byte[] encodeRgbaText(Bitmap bmp, Map meta) {
        return PngEncoder.encodeImage(bmp, true, 0, meta);
    }

    public static byte[] encodeRgbaDpiText(Bitmap bmp, int dpi, Map meta) {
        return PngEncoder.encodeImage(bmp, true, dpi, meta);
    }

    /**
     * Writes n big-endian and folds the four bytes into crc.
     */
    private static void writeInt(OutputStream stream, CRC32 crc, int n) throws IOException {
        byte[] data = {(byte) ((n >> 24) & 0xff), (byte) ((n >> 16) & 0xff), (byte) ((n >> 8) & 0xff), (byte) (n & 0xff)};
        PngEncoder.writeChunkData(stream, crc, data);
    }

    private static void writeChunkType(OutputStream stream, CRC32 crc, String type) throws IOException {
        PngEncoder.writeChunkData(stream, crc, type.getBytes());
    }

    /**
     * Every chunk byte passes through here, so the stream and the checksum stay in step.
     */
    private static void writeChunkData(OutputStream stream, CRC32 crc, byte[] data) throws IOException {
        stream.write(data, 0, data.length);
        crc.update(data);
    }

    private static byte[] encodeImage(Bitmap bmp, boolean alpha, int dpi, Map meta) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(BUFFER_SIZE);
            CRC32 crc = new CRC32();
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            //  The signature is followed by the length of the IHDR chunk.
            PngEncoder.writeChunkData(buffer, crc, PNG_SIGNATURE);

            // Drops the signature and length bytes from the checksum.
            crc.reset();
            PngEncoder.writeChunkType(buffer, crc, "IHDR");
            PngEncoder.writeInt(buffer, crc, width);
            PngEncoder.writeInt(buffer, crc, height);
            PngEncoder.writeChunkData(buffer, crc, (alpha ? RGBA_HEADER : RGB_HEADER));
            // Writing the checksum also feeds crc, but the next reset clears it.
            PngEncoder.writeInt(buffer, crc, (int) crc.getValue());

            int[] pixels = bmp.getPixels();
            int p;

            ByteArrayOutputStream compressed = new ByteArrayOutputStream(BUFFER_SIZE);
            Deflater compression = new Deflater(Deflater.BEST_COMPRESSION);
            BufferedOutputStream zlib = new BufferedOutputStream(new DeflaterOutputStream(compressed, compression));

            try {
                p = 0;

                for (int y=0; y<height; ++y) {
                    // Each row starts with filter byte 0, then three or four bytes per pixel
                    // follow.
                    zlib.write(0); //  Filter is disabled.

                    for (int x=0; x<width; ++x) {
                        // Pixels are read row-major from one array, which must hold width times
                        // height ints.
                        int colorSet = pixels[p++];

                        zlib.write((byte) ((colorSet >> 16) & 0xff));
                        zlib.write((byte) ((colorSet >> 8) & 0xff));
                        zlib.write((byte) (colorSet & 0xff));

                        if (alpha) {
                            // Alpha comes from the top byte of the ARGB int and is written last,
                            // giving RGBA order.
                            zlib.write((byte) ((colorSet >> 24) & 0xff));
                        }
                    }
                }

                // Closing finishes the deflate data into compressed before its size is read.
                zlib.close();
            }
            catch (IOException e) {}
            finally {
                // The deflater was supplied by hand, so closing the stream does not release it;
                // end frees its native memory.
                compression.end();
            }

            // A dpi of zero falls back to the bitmap's flags; only a positive result writes pHYs.
            if (dpi == 0) {
                dpi = bmp.getFlags();
            }

            if (dpi > 0) {
                // The length is 9: two four-byte values and one unit byte.
                PngEncoder.writeInt(buffer, crc, 9);
                crc.reset();
                PngEncoder.writeChunkType(buffer, crc, "pHYs");

                // Converts per inch to per meter, so 300 dpi gives 11811.
                int pixelsPerMeter = (int) Math.round(dpi * 39.37);
                PngEncoder.writeInt(buffer, crc, pixelsPerMeter);
                PngEncoder.writeInt(buffer, crc, pixelsPerMeter);

                PngEncoder.writeChunkData(buffer, crc, METER_UNIT);
                PngEncoder.writeInt(buffer, crc, (int) crc.getValue());
            }

            // The length is the compressed size and is written before the reset, so it stays out
            // of the CRC.
            PngEncoder.writeInt(buffer, crc, compressed.size());
            crc.reset();

            PngEncoder.writeChunkType(buffer, crc, "IDAT");
            PngEncoder.writeChunkData(buffer, crc, compressed.toByteArray());
            PngEncoder.writeInt(buffer, crc, (int) crc.getValue());

            //  Add "iTXt" chunks for the metadata.
            PngEncoder.writeTextChunks(bmp.getProperties(), buffer);
            PngEncoder.writeTextChunks(meta, buffer);

            // IEND has zero length.
            PngEncoder.writeInt(buffer, crc, 0);
            crc.reset();

            PngEncoder.writeChunkType(buffer, crc, "IEND");
            PngEncoder.writeInt(buffer, crc, (int) crc.getValue());

            return buffer.toByteArray();
        }
        catch (IOException e) {}

        return new byte[0];
    }

    /**
     * Writes one iTXt chunk per map entry whose UTF-8 key is 1 to 79 bytes long, skipping other
     * keys; a null map writes nothing, and values are cast to String.
     */
    private static void writeTextChunks(Map meta, OutputStream stream) throws IOException {
        if (meta != null) {
            CRC32 crc = new CRC32();

            Set<String> keys = meta.keySet();

            for (String keyName : keys) {
                if (keyName.length() > 0) {
                    String text = (String) meta.get(keyName);
                    byte[] key = keyName.getBytes(StandardCharsets.UTF_8);
                    byte[] value = text.getBytes(StandardCharsets.UTF_8);

                    if ((key.length > 0) && (key.length < 80)) {
                        // The length counts the key, the fixed tail and the value.
                        PngEncoder.writeInt(stream, crc, key.length + value.length + ITXT_TAIL.length);
                        crc.reset();

                        PngEncoder.writeChunkType(stream, crc, "iTXt");
                        PngEncoder.writeChunkData(stream, crc, key);
                        // The fixed tail sits between the key and the value.
                        PngEncoder.writeChunkData(stream, crc, ITXT_TAIL);
                        PngEncoder.writeChunkData(stream, crc, value);
                        PngEncoder.writeInt(stream, crc, (int) crc.getValue());
                    }
                }
            }
        }
    }
}
