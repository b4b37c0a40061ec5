package app.filebrowser;

import app.graphics.Bitmap;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** 
 * Describes a mechanism for creating thumbnails from files.
 */
public abstract class ThumbnailProvider {

	/** File extensions recognized by this provider. */
    String[] extensions;
    
    /**
     * The varargs array is stored as passed, so an array handed in directly is shared with the
     * caller.
     */
    public ThumbnailProvider(String... extensions) {
		this.extensions = extensions;
	}

	/**
    * Creates a thumbnail from a file
    * @param theme Color theme used
    * @param entry File entry that holds the thumbnail image
    * @return The thumbnail image
    *
    */
    protected abstract Drawable createThumbnail(Theme theme, FileEntry entry);
    
    /**
     * Loads an image from a file.
     * @param entry The file entry
     * @return The loaded bitmap, or <code>null</code> if it couldn't be read
     */
	protected Bitmap loadImage(FileEntry entry) {
	    Bitmap result;
	    
		// Unlike loadFromZip, the bitmap is returned unscaled; callers scale it themselves.
		try (InputStream input = entry.openInput()) {
			result = new Bitmap(input);
		} catch (IOException ignored) {
			result = null;
		}
		
		return result;
	}

    /**
     * Loads an image from a zipped file.
     * @param entry The file entry
     * @param name The zip file entry
     * @return The loaded bitmap, or <code>null</code> if it couldn't be read
     */
	protected Bitmap loadFromZip(FileEntry entry, String name) {
	    Bitmap result = null;
	    
		try {
			File file = entry.toFile();
			
			if (file != null) {
				try (ZipFile zip = new ZipFile(file)) {
				ZipEntry item = zip.getEntry(name);
				
				if (item != null) {
					try (InputStream stream = zip.getInputStream(item)) {
					result = new Bitmap(stream);
					}
				}
				
				}
			}
		} catch (IOException ignored) {
		}
		
		// Null passes through scaleToFit, so a missing file, a missing zip entry or a read error
		// all give null.
		return scaleToFit(result);
	}
    
    /**
     * Scales an image to fit in a thumbnail view.
     * @param image The input image
     * @return The scaled image
     */
    protected Bitmap scaleToFit(Bitmap image) {
        Bitmap result;
        
	    // An invalid bitmap gives null, just like a null input.
	    if ((image != null) && image.isValid()) {
            int side = AppSettings.scaled(4.0);

            // Images already inside the bound are returned as the same instance and are never
            // enlarged.
            if ((image.getWidth() <= side) && (image.getHeight() <= side))
                result = image;
            else {
                double factorX = (double) side / image.getWidth();
                double factorY = (double) side / image.getHeight();
                // The smaller factor keeps the aspect ratio and fits both sides; with side 200, an
                // 800 × 400 image gives factors 0.25 and 0.5, so it becomes 200 × 100.
                result = image.scale((factorX < factorY)? factorX: factorY);
            }
            
	    } else
	        result = null;
        
        return result;
    }

}
