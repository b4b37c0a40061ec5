/*
 * Paints a positioned element's area with an optional solid theme colour and then an optional
 * drawable on top, both covering the rectangle from the origin to the given width and height.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;

public class ColoredElement extends PositionedElement {

    Drawable background;
    ColorFilter fillColor;

    public ColoredElement(ContainerWidget parent, Layer layoutOwner) {
        super(parent, layoutOwner);
    }

    public ColoredElement(ContainerWidget parent, Layer layoutOwner, Drawable background) {
        super(parent, layoutOwner);
        this.background = background;
    }

    /**
     * Both setters return this so calls can be chained.
     */
    public ColoredElement setFillColor(ColorFilter fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public ColoredElement setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    @Override
    public void draw(GraphicsPainter g, Theme theme, int width, int height) {
        // draw background/fill
        if (this.fillColor != null) {
            // The fill is painted first so the background drawable, drawn next, sits on top of it;
            // each step is skipped when its value is null.
            g.setFillColor(this.fillColor.color(theme));
            g.drawRect(0, 0, width, height);
        }
        if (this.background != null) {
            this.background.draw(g, 0, 0, width, height);
        }
    }
}
