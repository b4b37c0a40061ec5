package app.text;

import java.util.Iterator;

/** Iterable that yields no files. */
class EmptyFileIterable implements Iterable {

    @Override
    public Iterator iterator() {
        // Each call returns a fresh iterator that is already exhausted.
        return new EmptyFileIterator(this);
    }
}
