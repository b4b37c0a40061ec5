/*
 * Declares what every image source provides: plain, filtered and base drawables, plus loading,
 * setting and saving its image against a project.
 */
package app.export;

import app.ui.Drawable;

public abstract class ImageSource {
	
	// scale steps for images, from 20% to 100%
	static final double[] SCALE_STEPS = new double[] { 0.2, 0.25, 0.4, 0.5, 0.8, 1 };		

	public static final String IMAGE_PREFIX = "image/";

	public abstract Drawable getImage();
	
	public abstract Drawable getFilteredImage();

	public abstract Drawable getBaseImage();
	
	public abstract void loadImage(Project p); 
	
	public abstract void setImage(Drawable img, byte[] data);

	public abstract void saveImage(Project p);
}
