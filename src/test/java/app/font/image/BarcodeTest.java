/*
 * Checks the barcode generators by decoding their images with ZXing. decode copies a Bitmap's ARGB
 * pixels into a BufferedImage, binarizes it, and reads it with MultiFormatReader while trying
 * harder and reading bytes as UTF-8. The expected text is the exact input. For EAN-13 it is the
 * twelve given digits followed by the computed check digit.
 */
package app.font.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import app.graphics.Bitmap;

class BarcodeTest {

    static String decode(Bitmap bitmap) throws Exception {
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // The scan width equals the bitmap width, so the pixel array is read as one packed row
        // after another.
        image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixels(), 0, bitmap.getWidth());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
                Map.of(DecodeHintType.TRY_HARDER, true, DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
    }

    @Test
    void qrCodeDecodesToItsSegments() throws Exception {
        // One alphanumeric, one numeric and one byte segment.
        assertEquals("FELIZTO 42/7" + "0123456789" + "Grüße, world!",
                decode(new QrCode(Version.MEDIUM, "FELIZTO 42/7", "0123456789", "Grüße, world!").toImage(4)));
    }

    @Test
    void code128AndEan13DecodeToTheirInput() throws Exception {
        // Text, then a digit run that switches to code set C.
        assertEquals("Order-7 x 123456", decode(new Code128("Order-7 x 123456").createImage(2, 60)));
        // The check digit is computed and appended.
        assertEquals("4006381333931", decode(new Ean13("400638133393").createImage(2, 60)));
    }
}
