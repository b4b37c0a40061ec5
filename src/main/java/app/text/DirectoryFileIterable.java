/*
 * Lets a directory stream drive a for-each loop by passing the stream and its iterator to a
 * DirectoryFileIterator.
 */
package app.text;

import java.nio.file.DirectoryStream;
import java.util.Iterator;

/**
 * Iterable wrapper around a NIO DirectoryStream.
 */
class DirectoryFileIterable implements Iterable {

    private final DirectoryStream directoryStream;


    DirectoryFileIterable(DirectoryStream directoryStream) {
        this.directoryStream = directoryStream;
    }


    @Override
    public Iterator iterator() {
        final Iterator nioIterator;

        // A DirectoryStream gives out only one iterator, so a second call fails.
        nioIterator = directoryStream.iterator();
        return new DirectoryFileIterator(this, nioIterator, this.directoryStream);
    }

}
