package app.text;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A cached file on the local filesystem holding the contents of a remote resource.  A new ResourceCache will
 * automatically download the resource, or reuses a previously downloaded file if it has not expired.
 */
public class ResourceCache {
    /**
     * Shared by all instances, so folder creation and the one-time cleanup never run concurrently.
     */
    static final Object cacheLock = new Object();

    static final String TAGS_SUFFIX = ".tags";
    static final String ETAG_KEY = "etag";
    static final String EXPIRATION_KEY = "expiration";
    static final String FREQUENCY_KEY = "frequency";
    static final String URL_KEY = "url";

    /**
     * Set by the first construction in the process and read only under cacheLock.
     */
    static boolean cleaned = false;

    File _cacheFile;
    /**
     * HTTP status of the request. It is 200 when the cached copy is used and 603 after an I/O
     * failure.
     */
    int status;


    /**
     * Downloads a remote resource to a local file on disk.
     * @param url the location of the remote resource
     */
    public ResourceCache(String url) {
        // Defaults are a refresh after 7 days and deletion after 30 days.
        this(url, 7, 30);
    }


    /**
     * Downloads a remote resource to a local file on disk.
     * @param url the location of the remote resource
     * @param refreshDays resource will be automatically refreshed after this many days
     */
    public ResourceCache(String url, int refreshDays) {
        this(url, refreshDays, 30);
    }


    /**
     * Downloads a remote resource to a local file on disk.
     * @param url the location of the remote resource
     * @param refreshDays resource will be automatically refreshed after this many days
     * @param expirationDays resource will be deleted after this many days
     */
    public ResourceCache(String url, int refreshDays, int expirationDays) {

        // keep downloaded resources in their own folder, and clean up old files
        long timestamp;
        File folderFile;

        // One timestamp serves the cleanup cutoff, the refresh cutoff and the 304 touch, so all
        // three agree.
        timestamp = System.currentTimeMillis();
        folderFile = new File(AppPaths.getAppDataDir(), "resources");
        synchronized (cacheLock) {
            if (folderFile.exists() == false) {
                folderFile.mkdirs();
            }

            if (ResourceCache.cleaned == false) {

                // clean up only once per session
                ResourceCache.cleaned = true;

                // remove downloaded resources and their settings if the resource is too old
                File download;
                String name;
                long cacheExpirationDays;
                long expiration;
                boolean expired;
                File[] childFiles;

                expired = false;
                childFiles = folderFile.listFiles();
                if (childFiles != null) {
                    for (File child : childFiles) {
                        name = child.getName();
                        // Only tags files drive cleanup, so a resource file without a tags file is
                        // never deleted here.
                        if (child.isFile() && name.endsWith(TAGS_SUFFIX)) {

                            // a resource cache consists of two files, the resource
                            // itself and a tags file holding its settings, including
                            // the expiration days
                            try {
                                // The stored expiration is clamped: a negative value becomes 1 day
                                // and anything above 90 becomes 90.
                                cacheExpirationDays = new DoubleSlot(child).getInt(EXPIRATION_KEY, 30);
                                if (cacheExpirationDays < 0) {
                                    cacheExpirationDays = 1; // erase the old cache
                                }
                                else if (cacheExpirationDays > 90) {
                                    cacheExpirationDays = 90;
                                }

                                // For example, 30 days gives a cutoff of 30 × 86400000 =
                                // 2592000000 ms before now.
                                expiration = timestamp - (cacheExpirationDays * 86400000L);
                                // Age is taken from the tags file, which a 304 answer touches, so
                                // revalidated resources survive.
                                expired = (child.lastModified() < expiration);
                            }
                            catch (IOException exception) {
                                // A tags file that cannot be read counts as expired, so it and its
                                // resource are removed.
                                expired = true;
                            }

                            if (expired == true) {
                                child.delete();

                                // The resource name is the tags name without its suffix, e.g.
                                // "abc.png.tags" becomes "abc.png".
                                download = new File(child.getParentFile(), name.substring(0, name.length() - TAGS_SUFFIX.length()));
                                download.delete();

                            }

                        }
                    }
                }

            }
        }


        // connect and download the resource
        int length;
        String path;
        String tagsName;
        File tagsFile;
        long expiryDays;

        this.status = 200;

        // Refresh cutoff, with refreshDays raised to at least 1. For example, 7 days means tags
        // older than 604800000 ms trigger a request.
        expiryDays = timestamp - (((refreshDays < 1) ? 1 : refreshDays) * 86400000L);

        // add the proper extension, if any
        length = url.lastIndexOf(".");

        // The name depends only on the URL, so the same URL always maps to the same pair of files.
        tagsName = Long.toHexString(Fnv1aHash.hashString(url));
        // An extension is kept only if the last dot follows the last slash and lies within the
        // final five characters. So "/a/b.jpeg" keeps ".jpeg", while a dot in the host alone adds
        // nothing.
        if ((length > 0) && (length > url.lastIndexOf("/")) && (length > url.length() - 6)) {
            tagsName = tagsName + url.substring(length);
        }

        path = tagsName;
        this._cacheFile = new File(folderFile, path);

        path = tagsName + TAGS_SUFFIX;
        tagsFile = new File(folderFile, path);

        try {
            // A request is made when either file is missing or the tags file is older than the
            // cutoff. Otherwise the cached copy is used with status 200.
            if ((this._cacheFile.exists() == false) || (tagsFile.exists() == false) || (tagsFile.lastModified() < expiryDays)) {

                // download the resource
                GetRequest request;
                FileDownloadHandler receiver;
                DoubleSlot tags;

                tags = new DoubleSlot();
                if ((this._cacheFile.exists() == true) && (tagsFile.exists() == true)) {

                    // reuse the stored settings, so that the server can answer
                    // with "not modified" for an unchanged resource
                    tags.load(tagsFile);
                }

                receiver = new FileDownloadHandler(this._cacheFile);
                request = new GetRequest(url);
                request.setIfNoneMatch(tags.getString(ResourceCache.ETAG_KEY));

                request.execute(receiver);
                // Any status from the handler is kept, including errors.
                this.status = receiver.getStatusCode();

                if (this.status == 304) {

                    // successfully unmodified, so touch the cache's timestamp to
                    // avoid checking against the server until the next refresh
                    this.status = 200;

                    try {
                        tagsFile.setLastModified(timestamp);
                    }
                    catch (IllegalArgumentException exception) {
                        // ignore an invalid timestamp
                    }
                }
                else if ((this.status < 300) && (receiver.getETag().length() > 4)) {

                    // the download succeeded, so store its etag and settings
                    tags.putString(ResourceCache.ETAG_KEY, receiver.getETag());
                    // Tags are written only for a success with an etag longer than four
                    // characters. Otherwise the tags file is left as it was.
                    tags.putInt(ResourceCache.EXPIRATION_KEY, expirationDays);
                    tags.putInt(ResourceCache.FREQUENCY_KEY, refreshDays);
                    tags.putString(ResourceCache.URL_KEY, url);
                    tags.save(tagsFile);
                }
            }
        }
        catch (IOException exception) {
            // Any I/O failure reports 603, which isSuccessful() treats as a failure.
            this.status = 603;
        }
    }


    /**
     * Retrieves the HTTP status code for this request.
     * @return the HTTP status code for this request
     */
    public int getStatusCode() {
        return this.status;
    }


    /**
     * Checks if the cached resource was downloaded successfully.
     * @return true, if the download was successful
     */
    public boolean isSuccessful() {
        // Every status below 300 counts as success, and a 304 has already been mapped to 200.
        if (this.status < 300) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * Opens the downloaded file for reading the contents as a stream.
     * @return the file's contents
     * @throws FileNotFoundException if the resource cannot be isolated
     */
    public InputStream openStream() throws FileNotFoundException {
        // A missing cache file raises FileNotFoundException whatever the status was.
        if ((this._cacheFile == null) || (this._cacheFile.exists() == false)) {
            throw new FileNotFoundException();
        }
        else {
            return new FileInputStream(this._cacheFile);
        }
    }

}
