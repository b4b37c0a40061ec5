/*
 * Table cell icon painter that shows each FileEntry's own icon; resolveIcon casts the value and
 * returns its icon field, which may be null.
 */
package app.filebrowser;

import app.ui.CellIconPainter;
import app.ui.Drawable;
import app.ui.base.Length;

class IconProvider extends CellIconPainter {

	final Tracer owner;
	
    IconProvider(Tracer tracer, Length gap) {
        super(gap);
        this.owner = tracer;
    }
    
    public Drawable getIcon(FileEntry item) {
		return item.icon;
	}
    
    @Override
    public Drawable resolveIcon(Object value) {
    	return getIcon((FileEntry) value);
    }

}
