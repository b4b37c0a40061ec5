/*
 * Icon in the settings wheel panel that shows the logoPanel of the canvas map reached through the
 * wheel's owner, or no image while that map is null.
 */
package app.designer;

import app.export.ImageSource;

class CenterWheelElement extends IconElement {
    final WheelPanel wheel;

    CenterWheelElement(WheelPanel wheelPanel, ListPanel panel, double x, double y, double size) {
        super(panel, x, y, size);
        this.wheel = wheelPanel;
    }

    @Override // app.designer.IconElement
    ImageSource getIcon() {
        if (wheel.owner.canvas.map == null) {
            return null;
        }
        return wheel.owner.canvas.map.logoPanel;
    }
}
