package app.jpeg.huffman;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import app.graphics.Bitmap;

class JpegEncoderTest {

    /** Every channel of every pixel of the decoded JPEG lies within the tolerance of the source. */
    static void assertDecodesClose(JpegEncoder encoder, Bitmap source, int tolerance) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(encoder.compress(source, out));
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        int worst = 0;
        for (int y = 0; y < source.getHeight(); y++)
            for (int x = 0; x < source.getWidth(); x++)
                for (int shift = 0; shift < 24; shift += 8)
                    worst = Math.max(worst, Math.abs(((source.getPixel(x, y) >> shift) & 0xff) - ((decoded.getRGB(x, y) >> shift) & 0xff)));
        assertTrue(worst <= tolerance, "largest channel difference " + worst);
    }

    @Test
    void jpegDecodesCloseToThePicture() throws Exception {
        // 40x20, not a multiple of the 16-pixel MCU; red grows to the right, green downwards, blue to the left.
        int[] pixels = new int[40 * 20];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = 0xff000000 | (40 + i % 40 * 5) << 16 | (30 + i / 40 * 10) << 8 | (230 - i % 40 * 5);
        Bitmap picture = new Bitmap(pixels, 40, 20);
        assertDecodesClose(new JpegEncoder(95), picture, 12);
        assertDecodesClose(new JpegEncoder(new StandardQuantizationTables(95), false), picture, 12);
    }
}
