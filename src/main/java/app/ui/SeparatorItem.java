package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;

/**
 * Header row drawn as a short centred line. ListWidget keeps it only between selectable items.
 */
public class SeparatorItem extends ListItem3 {

    public SeparatorItem() {
        super(null);
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public int measureHeight(Theme theme, TextMetrics measurer) {
        // Fixed 5 pixels, whatever the font.
        return 5;
    }

    @Override
    public void drawFilled(GraphicsPainter g, int fillColor, boolean leftToRight, int ax, int ay, int aw, int ah, int ainset, int arounding) {
    }

    @Override
    public void drawItem(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int w, int h, int inset) {
        // draw a short horizontal line centred in the text area
        g.setStrokeColor(theme.surface.fill);
        // Middle of the text area, which is after the icon column in left-to-right layout and
        // before it otherwise.
        int px = (leftToRight) ? x + (inset + w) / 2 : x + (w - inset) / 2;
        int py = y + h / 2;
        int inner = 3 * g.getDescent();
        g.drawLine(px - inner, py, px + inner, py);
    }
}
