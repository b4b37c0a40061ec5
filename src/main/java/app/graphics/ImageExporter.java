/*
 * Encodes a Bitmap as JPEG or PNG, either into a caller's OutputStream or into a byte array. The
 * byte-array variants run the stream writers over a ByteArrayOutputStream. JPEG output first draws
 * the bitmap onto an opaque RGB canvas, filled with a background colour when the bitmap has alpha.
 * It then encodes with an explicit quality clamped to the range 50 to 100.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Helper class to export bitmaps to JPEG/PNG formats.
 * 
 */
public class ImageExporter {
	protected static final int DEFAULT_COLOR = 0xFFFFFFFF;
	protected static final String JPEG_FORMAT = "javax_imageio_jpeg_image_1.0";
	protected static final String PNG_FORMAT = "javax_imageio_png_1.0";

	public static byte[] toJpegBytes (Bitmap bm, int qualityTimes100) {
		return  toJpegBytesWithBackground (bm, qualityTimes100, DEFAULT_COLOR);
	}

	public static byte[] toJpegBytesWithBackground (Bitmap bm, int qualityTimes100, int bgrgb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			writeJpegWithBackground (bm, qualityTimes100, bgrgb, out);
		} catch (IOException e) {
			// An encoding failure yields a zero-length array rather than an exception, so callers
			// must check the length.
			return new byte [0];
		}
		return out.toByteArray();
	}
	
	public static void writeJpeg (Bitmap bm, int qualityTimes100, OutputStream out)
			throws IOException {
		writeJpegWithBackground (bm, qualityTimes100, DEFAULT_COLOR, out);
	}

	public static void writeJpegWithBackground (Bitmap bm, int qualityTimes100, int bgrgb,
			OutputStream out) throws IOException {

		int w = bm.getWidth();
		int h = bm.getHeight();
		// TYPE_3BYTE_BGR has no alpha channel, so every pixel handed to the JPEG writer is opaque.
		BufferedImage bfpng = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);

		// Only bitmaps with alpha get the background fill; transparent pixels then show bgrgb once
		// drawImage composites over it.
		if (bm.hasAlpha()) {
			int[] pixels = new int[w * h];

			for (int i = pixels.length - 1; i >= 0; i--)
				pixels[i] = bgrgb;

			bfpng.setRGB(0, 0, w, h, pixels, 0, w);
		}

		// Paint a non-transparent image from the bitmap:
		Graphics2D ig = bfpng.createGraphics();
		ig.drawImage(bm.getBufferedImage(), 0, 0, null);
		ig.dispose();

		// Apply  Jpeg_Image_Write_Param
		
		if (qualityTimes100 < 50)
			qualityTimes100 = 50;
		// With the clamp, a quality of 30 becomes 50 and is passed on as 0.5, while 120 becomes
		// 100 and is passed on as 1.0.
		if (qualityTimes100 > 100)
			qualityTimes100 = 100;

		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality((float) qualityTimes100 / 100f);

		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		writer.setOutput(ios);

		try {
			writer.write(null, new IIOImage(bfpng, null, null), param);
		} finally {
			// The writer and the image stream are released even when write throws.
			writer.dispose();
			ios.close();
		}
	}

	public static byte[] toPngBytes(Bitmap bm) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			writePng(bm, out);
		} catch (IOException e) {
			return new byte[0];
		}
		return out.toByteArray();
	}

	public static void writePng(Bitmap bm, OutputStream out) throws IOException {
	  BufferedImage bfpng = bm.getBufferedImage();
	  ImageIO.write (bfpng, "png", out);
	}
}
