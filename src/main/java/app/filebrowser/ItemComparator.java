/*
 * Orders the root list: smaller depth sorts first, and entries of equal depth compare their names
 * with the collator, so depth 0 "b" sorts before depth 1 "a".
 */
package app.filebrowser;

import java.text.Collator;
import java.util.Comparator;

class ItemComparator implements Comparator {

	final FolderDialog owner;
	private final Collator collator;
	
    ItemComparator(FolderDialog owner, Collator collator) {
        this.owner = owner;
        this.collator = collator;
    }
    
    public int compareItems(FileEntry item1, FileEntry item2) {
		if (item1.depth == item2.depth)
			return collator.compare(item1.name, item2.name);
			
		else
			return (item1.depth < item2.depth)? -1: 1;
	}
    
    @Override
    public int compare(Object a, Object b) {
    	return compareItems((FileEntry) a, (FileEntry) b);
    }

}
