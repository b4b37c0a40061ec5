/*
 * Stores a loaded image and its bytes into the owner's icon source, marks the map history modified
 * and repaints. It does nothing when there is no icon or no map is open.
 */
package app.designer;

import app.ui.Drawable;
import app.export.ImageSource;

class IconLoadCallback extends DataSeries {
	final IconElement owner;

	IconLoadCallback(IconElement owner, int flags, double[] preferred) {
		super(flags, preferred);
		this.owner = owner;
	}

	void write(String name, Drawable image, byte[] data) {
		ImageSource images = owner.getIcon();
		if (images != null && owner.owner.owner.canvas.map != null) {
			images.setImage(image, data);
			owner.owner.owner.canvas.map.getHistory().markModified();
			owner.owner.owner.requestRepaint();
		}
	}
}
