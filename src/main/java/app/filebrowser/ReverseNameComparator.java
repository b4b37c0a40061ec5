/*
 * Descending comparator returned by NameComparator.reversed(): equal depths compare names with the
 * arguments swapped, while smaller depth still sorts first, so only the order within each depth is
 * reversed.
 */
package app.filebrowser;

import java.text.Collator;
import java.util.Comparator;

class ReverseNameComparator implements Comparator {

	final NameComparator owner;
	private final Collator collator;
	
	ReverseNameComparator(NameComparator owner, Collator collator) {
		this.owner = owner;
		this.collator = collator;
	}
	
    public int compareByNameDescending(FileEntry item1, FileEntry item2) {
		if (item1.depth == item2.depth)
			return collator.compare(item2.name, item1.name);
			
		else
			return (item1.depth < item2.depth)? -1: 1;
	}
	
    @Override
    public int compare(Object a, Object b) {
    	return compareByNameDescending((FileEntry) a, (FileEntry) b);
    }

}
