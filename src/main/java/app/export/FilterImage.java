/*
 * Shows a bitmap recolored with two theme colors through ColorFilter at several scales; one image
 * serves as plain, filtered and base image, and loading, saving and setting images do nothing.
 */
package app.export;

import app.graphics.Bitmap;
import app.ui.Drawable;
import app.ui.ScaledImage;
import app.ui.Theme;

public class FilterImage extends ImageSource {
	
	public FilterImage(Theme theme, String baseImage) {
		red = theme.color("filter_red", 0xe4e0cd).color(theme);
		black = theme.color("filter_black", 0x74705d).color(theme);
		source = new Bitmap(baseImage);
		lastLevel = -1;
		setLevel(0x207020);
	}
	
	Bitmap source;
	Drawable image;
	int red, black, lastLevel;
	
	@Override
	public void loadImage(Project p) {
		
	}

	@Override
	public void setImage(Drawable img, byte[] data) {
		
	}

	@Override
	public void saveImage(Project p) {
		
	}

	@Override
	public Drawable getImage() { 
		return image;
	}

	@Override
	public Drawable getFilteredImage() { 
		return image;
	}

	@Override
	public Drawable getBaseImage() {
		return image;
	}
	
	public void setLevel(int level) {
		// Once an image exists, a negative red color or an unchanged level skips the rebuild; the
		// first call always builds because image is still null.
		if (image != null && (red < 0 || lastLevel == level)) 
			return;
		lastLevel = level;
		// ColorFilter gets red as its low color and black as both mid and high, so near-zero
		// pixels become black and others shade from black toward red.
		image = new ScaledImage( source,
				new ColorFilter(this, red, black, black), SCALE_STEPS);
		
	}
}
