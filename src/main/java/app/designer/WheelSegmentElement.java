/*
 * Icon in the wheel panel that shows one entry of the canvas map's panels, chosen by a fixed
 * segment index, or no image while that map is null.
 */
package app.designer;

import app.export.ImageSource;

class WheelSegmentElement extends IconElement {
    final WheelPanel wheel;
    private final int segmentIndex;

    WheelSegmentElement(WheelPanel wheelPanel, ListPanel panel, double x, double y, double size, int index) {
        super(panel, x, y, size);
        this.wheel = wheelPanel;
        // WheelPanel creates segments with indices 1, 2 and 3 only.
        this.segmentIndex = index;
    }

    @Override // app.designer.IconElement
    ImageSource getIcon() {
        if (wheel.owner.canvas.map == null) {
            return null;
        }
        return wheel.owner.canvas.map.panels[this.segmentIndex];
    }
}
