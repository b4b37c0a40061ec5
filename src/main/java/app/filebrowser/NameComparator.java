/*
 * Name column comparator: smaller depth sorts first and equal depths compare names with the
 * collator. reversed() returns ReverseNameComparator, which flips only the name order within a
 * depth.
 */
package app.filebrowser;

import java.text.Collator;
import java.util.Comparator;

class NameComparator implements Comparator {

	final NameProvider owner;
	private final Collator collator;
	
	NameComparator(NameProvider owner, Collator collator) {
	    this.owner = owner;
	    this.collator = collator;
	}
    
    public int compareByName(FileEntry item1, FileEntry item2) {
		if (item1.depth == item2.depth)
			return collator.compare(item1.name, item2.name);
			
		else
			return (item1.depth < item2.depth)? -1: 1;
	}

    @Override
    public Comparator reversed() {
    	return new ReverseNameComparator(this, collator);
    }
    
    @Override
    public int compare(Object a, Object b) {
    	return compareByName((FileEntry) a, (FileEntry) b);
    }
    
}
