package app.text;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.Iterator;

/**
 * Lazy iterator wrapping a NIO DirectoryStream of Path objects.
 * Yields java.io.File objects and closes the stream when no entries are left.
 */
class DirectoryFileIterator implements Iterator {

    private final Iterator entries;
    private final DirectoryStream stream;
    final DirectoryFileIterable outer;


    DirectoryFileIterator(DirectoryFileIterable outer, Iterator entries, DirectoryStream stream) {
        this.outer = outer;
        this.entries = entries;
        this.stream = stream;
    }


    @Override
    public boolean hasNext() {
        // Once the entries run out, the stream is closed here. Callers must keep calling hasNext()
        // until it returns false, or the stream stays open.
        if (this.entries.hasNext() == true) {
            return true;
        }
        try {
            this.stream.close();
        }
        catch (IOException exception) {
            // errors when closing are ignored
        }
        return false;
    }


    public File nextFile() {
        Path path;

        // Entries come from a DirectoryStream of Path. Like any Iterator, next() past the end
        // throws.
        path = (Path) this.entries.next();
        return path.toFile();
    }


    @Override
    public Object next() {
        return nextFile();
    }

}
