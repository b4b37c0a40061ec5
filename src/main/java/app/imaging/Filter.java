/*
 * Base for buffer filters; applyBitmap turns a null or invalid bitmap into an empty buffer.
 */
package app.imaging;

import app.graphics.Bitmap;

public abstract class Filter {
	public abstract PixelBuffer apply(PixelBuffer b);
	public PixelBuffer applyBitmap(Bitmap b) {
		return (b == null || !b.isValid())? new PixelBuffer(0, 0) : apply(new PixelBuffer(b));
	}
}
