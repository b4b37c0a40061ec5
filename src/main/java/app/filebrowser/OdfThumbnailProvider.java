/*
 * Thumbnails for odt, ods, odp and odg files, read from a fixed PNG entry inside the zip
 * container; a missing entry or a read failure yields null. No size caption is added, and
 * loadFromZip already scales the bitmap to fit.
 */
package app.filebrowser;

import app.graphics.Bitmap;
import app.ui.Drawable;
import app.ui.Theme;
import app.ui.ThumbnailView;

/** 
 * Provides thumbnails for ODF files by loading the stored thumbnail image.
 *
 */
public class OdfThumbnailProvider extends ThumbnailProvider {

    public OdfThumbnailProvider() {
        super("odt", "ods", "odp", "odg");
    }
    
    @Override
    protected Drawable createThumbnail(Theme theme, FileEntry entry) {
        final String ENTRY_NAME = "Thumbnails/thumbnail.png";
        Bitmap image = loadFromZip(entry, ENTRY_NAME);
        Drawable result;
        
        if (image == null)
            result = null;
        else
            result = new ThumbnailView(image);
            
        return result;
    }

}
