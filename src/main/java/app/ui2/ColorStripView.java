/*
 * A colour strip element. setColor stores a fill colour and an optional overlay, and draw paints
 * the fill, then a 2-pixel edge on the right, then the overlay on top.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;
import app.ui.PositionedElement;
import app.ui.Theme;

public class ColorStripView extends PositionedElement {
    /**
     * A value of -1, or any negative value, means no fill, so only the edge and the overlay
     * appear.
     */
    int colorIndex = -1;
    Drawable overlay;

    public ColorStripView(ContainerWidget parent, Layer layer) {
        super(parent, layer);
    }

    public void setColor(int colorIndex, Drawable overlay) {
        this.colorIndex = colorIndex;
        this.overlay = overlay;
    }

    @Override
    public void draw(GraphicsPainter painter, Theme theme, int width, int height) {
        if (colorIndex >= 0) {
            // The index is passed straight to the painter as the fill colour.
            painter.setFillColor(colorIndex);
            painter.drawRect(0, 0, width, height);
        }

        painter.setFillColor(theme.palette.background);
        // Drawn after the fill, so the rightmost 2 pixels always show the background colour.
        painter.drawRect(width - 2, 0, 2, height);

        if (overlay != null)
            overlay.draw(painter, 0, 0, width, height);
    }
}
