/*
 * A row of a popup list, backed by an optional trigger that supplies its label, tooltip drawable
 * and enabled state. ListWidget measures each row, stores its vertical place in offset and size,
 * then calls drawFilled for the highlight and drawItem for the content.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.ui.base.Trigger;

public class ListItem3 {

    Trigger data;
    /**
     * offset is the row's top relative to the list padding and size its height, both set in
     * ListWidget.showInRect.
     */
    int offset, size;

    public ListItem3(Trigger data) {
        this.data = data;
    }

    public boolean isSpacer() {
        return false;
    }

    public boolean isHeader() {
        return false;
    }

    public boolean isSelectable() {
        // A row without a trigger is always selectable.
        return data == null ? true : data.isEnabled();
    }

    public int measureHeight(Theme theme, TextMetrics measurer) {
        return 2 * measurer.getAscent();
    }

    public int measureWidth(Theme theme, TextMetrics measurer) {
        // With no trigger the row asks for no width, so the list's minimum width applies.
        return data == null ? 0 : measurer.stringWidth(data.label().getText());
    }

    public void onActivate(boolean leftToRight, int x, int w, int h) {
        if (data != null) {
            data.fireIfEnabled();
        }
    }

    public int getHoverOffset(boolean leftToRight, int x, int w, int h) {
        return 0;
    }

    public void drawFilled(GraphicsPainter g, int fillColor, boolean leftToRight, int ax, int ay, int aw, int ah, int ainset, int arounding) {
        g.setFillColor(fillColor);
        g.drawRect(ax, ay, aw, ah);
    }

    public void drawItem(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int w, int h, int inset) {
        // measure space for item on the interface
        int textP, iconP, sizeW = w - inset;
        // This default reads the trigger without a null check, so it needs a non-null trigger.
        int width = g.textWidth(data.label());
        // place icon and text depending on the layout direction
        if (leftToRight) {
            iconP = x;
            // Left to right, the icon column starts at x and text follows after inset plus one
            // descent; otherwise the column starts at x + w - inset and text ends one descent
            // before it.
            textP = x + inset + g.getDescent();
        } else {
            iconP = x + sizeW;
            textP = iconP - width - g.getDescent();
        }
        // draw icon with inset and text located
        if (data.tooltip() != null) {
            // The tooltip drawable is a square one line high, centred in the column: inset 40 and
            // line height 16 put it 12 pixels in.
            int iconWH = g.getAscent() + g.getDescent();
            data.tooltip().draw(g, iconP + (inset - iconWH) / 2, y + (h - iconWH) / 2, iconWH, iconWH);
        }
        g.setStrokeColor(theme.edge.textColor);
        g.drawText(data.label(), textP, g.measureRange(y, h));
    }
}
