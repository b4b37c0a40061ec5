package app.text;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A Zip file downloaded into a local cache file, consisting of named resources,
 * including images, strings, and other, usually binary, data.
 */
public class ZipResourceCache extends app.text.ResourceCache {
    /** Zip file currently open, or null if no file is open. */
    ZipFile zipFile;


    /**
     * Downloads a remote resource to a local file on disk, and allows access
     * to its data as a Zip file.
     * @param url the location of the remote resource
     * @param refreshDays resource will be automatically refreshed after this many days
     */
    public ZipResourceCache(String url, int refreshDays) {
        // Expiration falls back to the 30-day default of ResourceCache.
        super(url, refreshDays);
    }


    /**
     * Downloads a remote resource to a local file on disk, and allows access
     * to its data as a Zip file.
     * @param url the location of the remote resource
     * @param refreshDays resource will be automatically refreshed after this many days
     * @param expirationDays resource will be deleted after this many days
     */
    public ZipResourceCache(String url, int refreshDays, int expirationDays) {
        super(url, refreshDays, expirationDays);
    }


    /**
     * Closes this cached Zip file's data.
     */
    public void close() {
        // Does nothing when no archive is open. After closing, the next lookup reopens the
        // archive.
        if (this.zipFile != null) {
            try {
                this.zipFile.close();
                // Closing the ZipFile also ends any entry streams returned by openEntry.
                this.zipFile = null;
            }
            catch (IOException exception) {
                // errors when closing are ignored
            }
        }
    }

    
    /**
     * Finds a specified file entry in this cached Zip file.
     * @param filename the file to look for
     * @param substitutes alternate file names tried if exact filename not found in archive
     * @return the specified file, or null if not found
     */
    ZipEntry findEntry(String filename, String... substitutes) {
        try {
            if (this.zipFile == null) {
                // The archive is opened on first use and stays open until close().
                this.zipFile = new ZipFile(this._cacheFile);
            }
            ZipEntry entry;
            entry = this.zipFile.getEntry(filename);
            if (null == entry) {
                // Substitutes are tried in the given order, and the first one present wins.
                for(String sub:substitutes) {
                    entry = this.zipFile.getEntry(sub);
                    if (null != entry) break;
                }
            }
            
            return entry;
        }
        catch (IOException | IllegalStateException exception) {
            // ignore misreads
        }
        // An archive that cannot be read, or a ZipFile that was closed elsewhere
        // (IllegalStateException), yields null.
        return null;
    }

    
    /**
     * Lists the file entries of this cached Zip file.
     * @return the filepaths that can be retrieved from this Zip archive
     */
    public java.util.List listEntries() {
        final ArrayList<String> entries;
        entries = new ArrayList<>();
        try {
            if (this.zipFile == null) {
                // Same lazy open as findEntry; the archive stays open afterwards.
                this.zipFile = new ZipFile(this._cacheFile);
            }
            Enumeration<? extends ZipEntry> zippedEntries = zipFile.entries();
            for (Enumeration<?> e = zippedEntries; e.hasMoreElements();) {
                Object o = e.nextElement();
                // Directory entries are left out, so the list holds file paths only.
                if ((o != null) && (o instanceof ZipEntry) && (!((ZipEntry)o).isDirectory())) {
                    entries.add(((ZipEntry)o).getName());
                }
            }
        }  catch(IOException ioe) {}
        // An archive that cannot be opened gives an empty list rather than an exception.
        return entries;
    }

    
    /**
     * Opens a specified file entry in this cached Zip file.
     * @param filename the file to open
     * @param substitutes alternate file names tried if exact filename not found in archive
     * @return the specified file
     * @throws FileNotFoundException if this Zip file does not contain the specified file
     */
    public InputStream openEntry(String filename, String... substitutes) throws IOException {
        ZipEntry entry;

        entry = findEntry(filename, substitutes);
        // A missing entry and an archive that failed to open are both reported as
        // FileNotFoundException.
        if ((this.zipFile == null) || (entry == null)) {
            throw new FileNotFoundException();
        }
        else {
            // The stream reads from the shared ZipFile and stops working once close() is called.
            return this.zipFile.getInputStream(entry);
        }
    }


    /**
     * Loads an image encoded in the specified file.
     * @param filename image file, formatted as a jpg or jpeg or png
     * @param substitutes alternate file names tried if exact filename not found in archive
     * @return requested image, or an empty bitmap if file cannot be found
     */
    public app.graphics.Bitmap readDocument(String filename, String... substitutes) {
        try {
            // Any IOException, including a missing entry, gives an empty Bitmap.
            return new app.graphics.Bitmap(openEntry(filename, substitutes));
        }
        catch (IOException exception) {
            return new app.graphics.Bitmap();
        }
    }


    /**
     * Loads a jpeg image of the specified name.
     * @param name the name of the image
     * @return requested image, or an empty bitmap if file cannot be found
     */
    public app.graphics.Bitmap readJpeg(String name) {
        // Tries name.jpg first, then name.jpeg.
        return readDocument(name + ".jpg", name + ".jpeg");
    }


    /**
     * Loads a png image of the specified name.
     * @param name the name of the image
     * @return requested image, or an empty bitmap if file cannot be found
     */
    public app.graphics.Bitmap readPng(String name) {
        // Only the .png name is tried.
        return readDocument(name + ".png");
    }


    /**
     * Parses a text file entry if available as a text string.
     * @param filename text file to open
     * @return contents of text file, with newline characters as line breaks, or an empty string if not available
     */
    public String readText(String filename) {
        InputStream stream;
        BufferedReader reader;
        StringBuilder buffer;
        String line;
        String result;

        stream = null;
        result = "";
        try {
            // A missing entry throws here, and the result stays "".
            stream = openEntry(filename);

            // Decoded as UTF-8, whatever the platform default is.
            reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            buffer = new StringBuilder();
            line = reader.readLine();
            while (line != null) {
                buffer.append(line);
                // Every line, the last one included, ends with \n, and CR LF or lone CR breaks
                // become \n. So "a\r\nb" reads as "a\nb\n".
                buffer.append('\n');
                line = reader.readLine();
            }
            result = buffer.toString();
        }
        catch (IOException exception) {
        }

        // Only the entry stream is closed; the ZipFile stays open for further reads.
        if (stream != null) {
            try {
                stream.close();
            }
            catch (IOException exception) {
            }
        }

        return result;
    }

}
