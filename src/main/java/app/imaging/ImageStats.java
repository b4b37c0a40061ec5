/*
 * Measures a buffer without changing it: saturation is the mean per-pixel (max-min)/(max+min),
 * brightness the mean weighted sum clamped to 0-1, contrast its spread.
 */
package app.imaging;

public class ImageStats extends app.imaging.Filter {
	public double saturation, brightness, contrast;
	
	public ImageStats() {super();}
	
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			int i, len; float zmax, zmin, z, sumz, sumz2, satsum;
			len = b.alphas.length;
			sumz = 0f; sumz2 = 0f; satsum = 0f;
			for (i = 0; i < len; i++) {
				z = 0.301f*b.reds[i] + 0.592f*b.greens[i] + 0.107f*b.blues[i];
				sumz += z;
				sumz2 += z*z;
				zmax = (b.reds[i] > b.greens[i])? b.reds[i] : b.greens[i];
				if (zmax < b.blues[i]) zmax = b.blues[i];
				zmin = (b.reds[i] < b.greens[i])? b.reds[i] : b.greens[i];
				if (zmin > b.blues[i]) zmin = b.blues[i];
				// Near-black pixels add no saturation, avoiding division by near zero, yet still
				// count in len.
				if (zmax+zmin > 0.005) satsum += (zmax - zmin)/(zmax + zmin);
			}
			saturation = satsum / len; if (saturation > 1.) saturation = 1.;
			brightness = sumz / len; if(brightness < 0.) brightness = 0.; if (brightness > 1.) brightness = 1.;
			// Luminance spread: square root of (the summed squared deviations divided by (len - 1)):
			contrast = (len < 2)? 0. : Math.sqrt((sumz2 - (sumz*sumz)/len) / (len-1));
			return b;
		}
		else {
			// Empty input resets all three results to zero.
			this.brightness = this.saturation = this.contrast = 0.;
			return b;
		}
	}
	
}
