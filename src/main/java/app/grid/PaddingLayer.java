/*
 * Fills the canvas's parent widget, inset by the padding on every side, and draws nothing when
 * there is no parent.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class PaddingLayer extends Layer {
    Length padding;

    public PaddingLayer() {
        this.padding = Length.none();
    }

    public PaddingLayer(Length padding) {
        this.padding = padding;
    }

    @Override
    public void draw(AbstractView canvas) {
        ContainerWidget widget = canvas.getParent();
        if (widget != null) {
            int padPixels = padding.pixels();
            // Example: a parent of 100 by 60 with padding 8 gives the area 8, 8, 84, 44.
            drawArea(canvas, padPixels, padPixels, widget.getWidth() - (padPixels * 2),
                widget.getHeight() - (padPixels * 2));
        }
    }
}
