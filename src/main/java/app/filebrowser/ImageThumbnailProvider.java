package app.filebrowser;

import app.graphics.Bitmap;
import app.ui.Drawable;
import app.ui.MultiLineText;
import app.ui.Theme;
import app.ui.ThumbnailView;
import app.ui.base.SlotCColorSource;

/** 
 * Decodes images from bitmap files, scales them to thumbnail size and creates thumbnail views from them.
 */
public class ImageThumbnailProvider extends ThumbnailProvider {

    /** Flag passed on to each created thumbnail view. */
    boolean smooth;
    
    /**
     * The default covers JPEG and PNG files, with smooth switched off.
     */
    public ImageThumbnailProvider() {
        super("jpg", "jpeg", "png");
        smooth = false;
    }
    
    public ImageThumbnailProvider(boolean smooth, String... extensions) {
		super(extensions);
		this.smooth = smooth;
	}

    /**
     * Loads a bitmap from a file, scales it to thumbnail size and builds a thumbnail view from it.
     * @param theme Color theme used
     * @param entry File entry that holds the bitmap
     * @return The thumbnail image
     */
	@Override
    protected Drawable createThumbnail(Theme theme, FileEntry entry) {
	    Bitmap image = loadImage(entry);
	    Drawable result;
	    
	    // An invalid bitmap is treated like an unreadable one, so no thumbnail is made.
	    if ((image == null) || !image.isValid())
	        result = null;
	    else {
            // The caption gives the original pixel size, taken before scaling, such as "1920 ×
            // 1080".
            StringBuilder text = new StringBuilder();
            text.append(image.getWidth());
            text.append(" \u00d7 ");
            text.append(image.getHeight());
            
            // scaleToFit cannot return null here, because the image is non-null and valid.
            result = new MultiLineText(theme, new ThumbnailView(scaleToFit(image), smooth), new SlotCColorSource(), text.toString());
	    }
	    
	    return result;
	}

}
