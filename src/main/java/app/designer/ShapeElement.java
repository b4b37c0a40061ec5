/*
 * Icon in a ShapePanel that shows the styleSet of the panel's current form, or no image until
 * setShape has supplied one.
 */
package app.designer;

import app.export.ImageSource;

class ShapeElement extends IconElement {
    final ShapePanel shapePanel;

    ShapeElement(ShapePanel owner, ListPanel panel, double x, double y, double size) {
        super(panel, x, y, size);
        this.shapePanel = owner;
    }

    @Override // app.designer.IconElement
    ImageSource getIcon() {
        if (shapePanel.shape == null) {
            return null;
        }
        return shapePanel.shape.styleSet;
    }
}
