package app.text;

import java.io.IOException;

/**
 * A local file containing image data, downloaded from a remote resource.
 */
public class DocumentResourceCache extends ResourceCache {

    /**
     * Downloads a remote resource to a local file on disk.
     * @param url the location of the remote resource
     * @param refreshDays resource will be automatically refreshed after this many days
     */
    public DocumentResourceCache(String url, int refreshDays) {
        // Expiration falls back to the 30-day default of ResourceCache.
        super(url, refreshDays);
    }


    /**
     * Downloads a remote resource to a local file on disk.
     * @param url the location of the remote resource
     * @param refreshDays resource will be automatically refreshed after this many days
     * @param expirationDays resource will be deleted after this many days
     */
    public DocumentResourceCache(String url, int refreshDays, int expirationDays) {
        super(url, refreshDays, expirationDays);
    }


    /**
     * Parses the cached downloaded resource as a png/jpg image.
     * @return the downloaded image, or empty bitmap if unable
     */
    public app.graphics.Bitmap asDocument() {
        try {
            // A missing cache file, or any IOException, yields an empty Bitmap instead of an
            // exception.
            return new app.graphics.Bitmap(openStream());
        }
        catch (IOException exception) {
            return new app.graphics.Bitmap();
        }
    }

}
