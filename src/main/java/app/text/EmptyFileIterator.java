/*
 * An iterator with no elements: hasNext is always false, and next returns null instead of
 * throwing.
 */
package app.text;

import java.io.File;
import java.util.Iterator;

/**
 * Iterator that yields nothing.
 */
class EmptyFileIterator implements Iterator {

    final EmptyFileIterable outer;


    EmptyFileIterator(EmptyFileIterable outer) {
        this.outer = outer;
    }


    @Override
    public boolean hasNext() {
        return false;
    }


    public File nextFile() {
        return null;
    }


    @Override
    public Object next() {
        return nextFile();
    }

}
