/*
 * A list row that shows a drawable icon over an accent-filled block instead of a text label; it
 * has no trigger, counts as a spacer and draws no selection highlight.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;

public class ComponentItem extends ListItem3 {

    Drawable icon;

    public ComponentItem(Drawable icon) {
        super(null);
        this.icon = icon;
    }

    /**
     * Reporting a spacer makes ListWidget.onPaint lift its clip and draw this row almost full
     * width.
     */
    @Override
    public boolean isSpacer() {
        return true;
    }

    @Override
    public int measureHeight(Theme theme, TextMetrics measurer) {
        // Height is two and a half ascents, e.g. ascent 12 gives 30.
        return 5 * measurer.getAscent() / 2;
    }

    @Override
    public int measureWidth(Theme theme, TextMetrics measurer) {
        return 10 * measurer.getAscent();
    }

    @Override
    public void drawFilled(GraphicsPainter g, int fillColor, boolean leftToRight, int ax, int ay, int aw, int ah, int ainset, int arounding) {
    }

    @Override
    public void drawItem(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int w, int h, int inset) {
        // draw icon on the interface
        g.setFillColor(theme.surface.accent);
        // Both the fill and the icon start inset pixels after x.
        g.drawRect(x + inset, y, w - inset, h);
        icon.draw(g, x + inset, y, w - inset, h);
    }
}
