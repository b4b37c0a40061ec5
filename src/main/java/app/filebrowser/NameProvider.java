/*
 * Text column that shows each FileEntry's name and sorts with a NameComparator built on its
 * collator; each getComparator call creates a new comparator.
 */
package app.filebrowser;

import app.graphics.TextItem;
import app.ui.TextColumn;

import java.text.Collator;
import java.util.Comparator;

class NameProvider extends TextColumn {

	private final Collator collator;
	
    NameProvider(TextItem item, Collator collator) {
        super(item);
        this.collator = collator;
    }
    
    public String getName(FileEntry item) {
        return item.name;
    }
    
    @Override
    public Comparator getComparator() {
        return new NameComparator(this, collator);
    }

    @Override
    public String getText(Object value) {
    	return getName((FileEntry) value);
    }

}
