/*
 * Holds an image as four parallel float arrays in row-major order, with values near 0-1, built
 * from a Bitmap and packed back by toBitmap(), carrying its properties along. Null arrays mark an
 * empty buffer, so callers test hasPixels() first.
 */
package app.imaging;

import app.graphics.Bitmap;
import java.util.Map;

public class PixelBuffer {
	public int 
		offsetX, offsetY,
		width, height;
	public float 
		alphas[],
		reds[], greens[], blues[];
	public boolean grayscale = false;
	Map metadata;
	
	public PixelBuffer(Bitmap b) {
		if (b != null && b.isValid()) {
			metadata = b.getProperties();
			width = b.getWidth(); height = b.getHeight();
			int spixels[] = b.getPixels();
			alphas = new float[spixels.length];
			reds= new float[spixels.length];
			greens = new float[spixels.length];
			blues = new float[spixels.length];
			for (int i=0; i < spixels.length; i++) {
				int argb = spixels[i];
				// Each 8-bit channel of the packed ARGB int is scaled to 0-1: 0xff gives 1.0, 0x80
				// about 0.502.
				alphas[i] = ((argb>>24)&0xff)/255f;
				reds[i] = ((argb>>16)&0xff)/255f;
				greens[i] = ((argb>>8)&0xff)/255f;
				blues[i] = (argb&0xff)/255f;
			}
		}
	}
	
	public PixelBuffer(int width, int height) {
		// Zero or negative size leaves the arrays null and width and height 0, so the buffer is
		// empty.
		if (width > 0 && height > 0) {
			this.width = width; this.height = height;
			alphas = new float[width*height];
			reds= new float[width*height];
			greens = new float[width*height];
			blues = new float[width*height];
		}
	}
	
	public boolean hasPixels() {
		return (alphas != null);
	}
	
	public Bitmap toBitmap() {
		if (hasPixels()) {
			int spixels[] = new int[alphas.length];
			for (int i=0; i < spixels.length; i++) {
				// Channels are clamped and truncated, not rounded: 0.5 gives 127, 1 or more gives
				// 255.
				spixels[i] = 
					((alphas[i]<=0)? 0 : (alphas[i]>=1)? 255 : (int)(alphas[i]*255f))<<24 |
					((reds[i]<=0)? 0 : (reds[i]>=1)? 255 : (int)(reds[i]*255f))<<16 |
					((greens[i]<=0)? 0 : (greens[i]>=1)? 255 : (int)(greens[i]*255f))<<8 |
					((blues[i]<=0)? 0 : (blues[i]>=1)? 255 : (int)(blues[i]*255f));
			}
			Bitmap b = new Bitmap(spixels, width, height);
			b.putProperties(metadata);
			return b;
		}
		else return new Bitmap();
	}
	
	public PixelBuffer copy() {
		if (hasPixels()) {
			PixelBuffer b2 = new PixelBuffer(width, height);
			// Only offsets and pixel values carry over; an empty buffer returns itself instead of
			// a new one.
			b2.offsetX = offsetX; b2.offsetY = offsetY;
			for (int n = 0; n < this.alphas.length; n++) {
				b2.alphas[n] = this.alphas[n];
				b2.reds[n] = this.reds[n];
				b2.greens[n] = this.greens[n];
				b2.blues[n] = this.blues[n];
			}
			return b2;
		}
		else return this;
	}
}
