package app.font.image;

import app.graphics.Bitmap;
import app.graphics.Canvas;
import app.graphics.Point2;

/** Abstract base class for linear barcodes typically rendered using a {@link Canvas}.
 *  Its subclasses should define the details for different formats, such as
 *  {@link Code128} and {@link Ean13}.
 */
public abstract class Barcode {
	/** Unit widths and spacings of bars. Each byte holds bar and space as 4-bit units. */
	byte[] bytes;
	/** Number of valid bytes in {@link #bytes}. */
	int byteCount;
	/** Combined number of units in bars and spaces. */
	int moduleCount;
	
	/** Constructor for subclasses. */
	Barcode(int maxLength) {
		// Capacity is fixed here, so a subclass must size maxLength for every non-zero byte it
		// appends, or appendValue throws ArrayIndexOutOfBoundsException.
		this.bytes = new byte[maxLength];
	}
	
	/** Converts a pattern of parallel unit bars and spaces to serial bytes as used in {@link #bytes}. */
	void appendValue(int pattern) {
		// Bytes are taken from the most significant end so a pattern reads left to right; zero
		// bytes are skipped, e.g. 0x0a adds one byte, a 10-unit space.
		for (int i = 3; i >= 0; i--) {
			byte b = (byte) ((pattern >> (i * 8)) & 0xff);
			if (b > 0) {
				moduleCount += (b & 0x0f) + ((b >> 4) & 0x0f);
				bytes[byteCount++] = b;
			}
		}
	}
	
	public int getModuleCount() {
		return moduleCount;
	}
	
	/** Returns the rendering width of this barcode for the given module width. */
	public int getWidth(double moduleWidth) {
		// Truncates toward zero: 95 modules at width 1.5 give 142, not 143.
		return (int) (moduleCount * moduleWidth);
	}
	
	/** Creates a bitmap image of appropriate size for the barcode at the given unit width and height. */
	public Bitmap createImage(int moduleWidth, int height) {
		return createImage(moduleWidth, height, 0);
	}
	
	/** Creates a bitmap image of appropriate size for the barcode at the given unit width, height and dash length. */
	public Bitmap createImage(int moduleWidth, int height, int dashLength) {
		if (height < 4) height = 4;
		else if (height > 500) height = 500;
		// Leaves one blank column on each side, matching the start at x = 1 in BarcodeDrawer.
		Bitmap bitmap = new Bitmap(moduleCount * moduleWidth + 2, height, 0xffffff);
		bitmap.draw(new BarcodeDrawer(this, moduleWidth, dashLength));
		return bitmap;
	}
	
	/** Draws the barcode on the given canvas. @hide */
	public void draw(Canvas canvas, double x, double y, double moduleWidth, double height) {
		draw(canvas, x, y, moduleWidth, height, 0);
	}
	
	/** Draws the barcode on the given canvas with the given dash length. @hide */
	public void draw(Canvas canvas, double x, double y, double moduleWidth, double height, int dashLength) {
		canvas.setFillColor(dashLength);
		for (int i = 0; i < byteCount; i++) {
			int leftBar = (bytes[i] >> 4) & 0x0f;
			if (leftBar > 0) canvas.drawRectAt(new Point2(x, y), leftBar * moduleWidth, height);
			int rightSpace = bytes[i] & 0x0f;
			// Each byte is one bar then one space, e.g. 0x21 draws a two-unit bar and advances x
			// by three units.
			x += (leftBar + rightSpace) * moduleWidth;
		}
	}
}
