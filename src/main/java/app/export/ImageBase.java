/*
 * Image source that keeps its own bytes, image and duotone-filtered image stored in the project
 * under getName(), and falls back to its parent's images while it has none. loadImage reads and
 * decodes the bytes, setImage replaces image and bytes, and saveImage writes the bytes back under
 * the same name.
 */
package app.export;

import app.graphics.Bitmap;
import app.imaging.DuotoneFilter;
import app.ui.Drawable;
import app.ui.ScaledImage;
import app.ui.Theme;

public abstract class ImageBase extends ImageSource {
	
	public ImageBase(Theme theme, ImageSource image) {
		this.theme = theme;
		this.parent = image;
	}

	public ImageBase(ImageSource image) {
		this.theme = null;
		this.parent = image;
	}
	
	byte[] data;
	Drawable image, filteredImage;
	Theme theme;
	ImageSource parent;
	
	public abstract String getName();
	
	@Override
	public Drawable getImage() { 
		// Uses the parent's image until a valid one is loaded or set; without a parent, an empty
		// drawable.
		return image == null ? getBaseImage() : image; 
	}

	@Override
	public Drawable getBaseImage() { 
		return parent == null ? Drawable.getEmpty() : parent.getImage(); 
	}
	
	@Override
	public Drawable getFilteredImage() { 
		return filteredImage == null ? (parent == null ? Drawable.getEmpty() : parent.getFilteredImage()) : filteredImage; 
	}

	@Override
	public void loadImage(Project p) {
		if (parent == null) return;
		data = p.getImage(getName());
		// Both images are cleared first, so a missing or invalid stored image makes the getters
		// fall back to the parent again.
		image = filteredImage = null;
		if (data != null) {
			Bitmap bitmap = new Bitmap(data);
			if (!bitmap.isValid()) {
				// Clearing data keeps saveImage from writing back bytes that did not decode.
				data = null;
			} else {
				image = new ScaledImage(bitmap, SCALE_STEPS);
				int bcolBase = theme == null ? 0 : 
					theme.color("gay_scale_black", 0).color(theme);
				// Without a theme the duotone runs from black (0) to white, 16777215 being
				// 0xffffff.
				int wcolBase = theme == null ? 16777215 : 
					theme.color("gay_scale_white", 0xffffff).color(theme);
				filteredImage = new ScaledImage( 
						new DuotoneFilter(bcolBase, wcolBase).applyBitmap(bitmap).toBitmap(), SCALE_STEPS);
			}					
		}	
	}
	
	
	@Override
	public void setImage(Drawable img, byte[] data) {
		if (parent == null) return;
		// Either argument null clears both, so image and data are only set together; saveImage
		// then writes nothing.
		if (img == null || data == null) { 
			image = null;
			this.data = null;
		} else {
			image = img;
			this.data = data;
		}
	}
	
	@Override
	public void saveImage(Project p) {
		// Writes the raw bytes under the same name that loadImage reads from.
		if (data != null) p.putBytes(getName(), data);
	}

}
