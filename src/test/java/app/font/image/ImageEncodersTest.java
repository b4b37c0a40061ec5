/*
 * Encodes small synthetic pictures with the PNG, animated PNG and GIF encoders, then reads the
 * results back with ImageIO and compares pixels exactly. The animated encoders are WorkerPools.
 * encode feeds them frames through a TaskSource whose taskAt returns a Slot per index and null
 * past the end. The tests read the file as soon as execute returns. The last test shows that a
 * worker throwing in onStart makes execute fail with IOException.
 */
package app.font.image;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.graphics.Bitmap;
import app.graphics.Slot;
import app.graphics.TaskSource;
import app.graphics.WorkerPool;

class ImageEncodersTest {

    @TempDir
    File dir;

    /** A 24x16 picture of four opaque colour blocks; the colours rotate with n. */
    static Bitmap picture(int n) {
        int[] colors = {0xffd02020, 0xff20a040, 0xff2040e0, 0xfff0f0f0};
        int[] pixels = new int[24 * 16];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = colors[(n + (i % 24) / 12 + 2 * (i / 24 / 8)) % 4];
        return new Bitmap(pixels, 24, 16);
    }

    static int[] pixels(BufferedImage image) {
        // getRGB returns packed ARGB ints row by row, so the array can be compared element by
        // element with a bitmap's pixels.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    static void encode(WorkerPool encoder, Bitmap... frames) {
        encoder.execute(new TaskSource() {
            @Override
            public Slot taskAt(int n) {
                // Returning null after the last frame tells the pool there is no more input.
                return n < frames.length ? new Slot(frames[n], 0) : null;
            }
        });
    }

    static ImageReader reader(File file) throws Exception {
        ImageInputStream in = ImageIO.createImageInputStream(file);
        ImageReader reader = ImageIO.getImageReaders(in).next();
        reader.setInput(in);
        return reader;
    }

    @Test
    void pngDecodesToThePicture() throws Exception {
        byte[] png = PngEncoder.encodeRgba(picture(0));
        assertArrayEquals(picture(0).getPixels(), pixels(ImageIO.read(new ByteArrayInputStream(png))));
    }

    @Test
    void animatedPngShowsItsFirstFrame() throws Exception {
        File file = new File(dir, "anim.png");
        encode(new PngEncoder2(file, 5, false), picture(0), picture(1), picture(2));
        ImageReader reader = reader(file);
        assertEquals("png", reader.getFormatName());
        // The image reader returns the default image as image 0, which must equal the first frame.
        assertArrayEquals(picture(0).getPixels(), pixels(reader.read(0)));
        // fcTL: delay numerator and denominator (0 means 100) follow 24 bytes of type, sequence, size and offset.
        byte[] png = Files.readAllBytes(file.toPath());
        int at = new String(png, StandardCharsets.ISO_8859_1).indexOf("fcTL") + 24;
        int num = (png[at] & 255) << 8 | png[at + 1] & 255, den = (png[at + 2] & 255) << 8 | png[at + 3] & 255;
        // The delay num/den seconds is turned into milliseconds, with den 0 counting as 100; for
        // example num 20 and den 100 give 1000 * 20 / 100 = 200.
        assertEquals(200, 1000 * num / (den == 0 ? 100 : den));
    }

    @Test
    void gifHoldsEveryFrame() throws Exception {
        File file = new File(dir, "anim.gif");
        encode(new GifEncoder(file, true), picture(0), picture(1), picture(2));
        ImageReader reader = reader(file);
        assertEquals(3, reader.getNumImages(true));
        for (int i = 0; i < 3; i++)
            assertArrayEquals(picture(i).getPixels(), pixels(reader.read(i)));
    }

    @Test
    void gifLeavesOutAFrameOfAnotherSize() throws Exception {
        File file = new File(dir, "mixed.gif");
        // The 8x8 frame does not match the first frame's size, so it is skipped, not waited on.
        assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> encode(new GifEncoder(file, true), picture(0), new Bitmap(new int[8 * 8], 8, 8), picture(2)));
        ImageReader reader = reader(file);
        // Two frames remain and the second one read is the third picture, so the mismatched frame
        // is dropped rather than replaced.
        assertEquals(2, reader.getNumImages(true));
        assertArrayEquals(picture(2).getPixels(), pixels(reader.read(1)));
    }

    @Test
    void aWorkerThatDiesFailsTheRun() {
        WorkerPool pool = new WorkerPool() {
            @Override
            protected void onStart(int id, Slot input) {
                throw new IllegalStateException("the worker dies");
            }

            @Override
            protected void onResult(int id, Slot output) {
            }

            @Override
            protected void onFinish() {
            }
        };
        // onStart throws for the frames, and execute reports the worker's failure as an
        // IOException.
        assertThrows(IOException.class, () -> encode(pool, picture(0), picture(1)));
    }
}
