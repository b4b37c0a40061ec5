/*
 * Holds a connector endpoint in world units: an element's anchor shifted right by offset 1.4 and
 * down to the middle of a row.
 */
package app.designer;

import app.graphics.Point2;
import app.ui.Drawable;

class Anchor {
	double anchorX;
	double anchorY;
	double offset;
	Drawable leftIcon;
	Drawable rightIcon;

	Anchor(ElementSupport e) {
		Point2 point = e.getAnchor();
		anchorX = point.x + (offset = 1.4);
		anchorY = point.y + 0.25;
	}

	Anchor(ElementSupport e, int row) {
		Point2 point = e.getAnchor();
		anchorX = point.x + (offset = 1.4);
		anchorY = point.y + (row + 0.5) * ItemListPanel.ROW_HEIGHT;
	}
}
