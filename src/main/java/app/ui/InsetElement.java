/*
 * A list element that draws a content drawable beside an optional vertical divider, with a row
 * height from a length that the theme replaces on load.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.Length;

public class InsetElement extends Element {

    /**
     * Default row height in points until onLoad supplies the theme's inset size.
     */
    public static final double RATIO = 0.22;

    Drawable content;
    Length metrics;
    boolean bordered;

    public InsetElement(Drawable content) {
        this.content = content;
        this.metrics = Length.ofPoints(RATIO);
        this.bordered = true;
    }

    public InsetElement withoutBorder() {
        this.bordered = false;
        return this;
    }

    @Override
    public void onLoad(Theme theme) {
        content.onLoad(theme);
        this.metrics = theme.sizes.insetSize;
    }

    @Override
    public int getRowHeight() {
        return metrics.pixels();
    }

    @Override
    public void draw(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int sizeW, int sizeH, int itemHeight) {
        if (bordered) {
            drawSideMarkers(g, theme, leftToRight, x, y, sizeW, sizeH);
        }
        // Shifting two pixels clears the one- or two-pixel divider drawn at x in left-to-right
        // layout.
        content.draw(g, x + 2, y, sizeW - 2, sizeH);
    }
}
