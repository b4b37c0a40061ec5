/*
 * A vertical list of ListItems. Each ListItem adds itself to this list when constructed, and each
 * enabled item takes one fixed-height row starting at topOffset. hitTest returns the label of the
 * row under a point, and onPaint draws border lines, the selection box and each item inside its
 * padded row.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

import java.util.ArrayList;

public class ItemListView extends ContainerWidget {
    protected static final double ITEM_HEIGHT_RATIO = 0.34;

    /**
     * Filled by the ListItem constructor in construction order, which is also the order of the
     * rows.
     */
    ArrayList items = new ArrayList();
    Length rowHeight = Length.ofPoints(ITEM_HEIGHT_RATIO);
    Length padding = Length.ofPoints(0.02);
    ListItem selectedItem;
    /**
     * Rows start 2 pixels down, below the two border lines at y 0 and 1.
     */
    int topOffset = 2;

    public ItemListView(ContainerWidget parent, Layer layer) {
        super(parent, layer);
        // The handler is built with this view as its pane.
        new ItemListListener(this, this);
    }

    @Override
    public TextItem hitTest(Point2 point) {
        int offset = topOffset;
        int pixels = rowHeight.pixels();

        // Uses the same row walk as the press handler, so a hit and a selection resolve to the
        // same item.
        for (ListItem child : (ArrayList<ListItem>) items)
            if (child.isEnabled()) {
                offset += pixels;
                if (point.y < offset)
                    return child.getIcon();
            }

        return null;
    }

    @Override
    public void onPaint(GraphicsPainter painter, int width, int height) {
        // At top and bottom, the outer line is drawn in the background colour and the inner line
        // in the highlight colour.
        painter.setStrokeColor(theme.palette.background);
        painter.drawLine(0, 0, width, 0);
        painter.drawLine(0, height - 1, width, height - 1);
        painter.setStrokeColor(theme.palette.highlight);
        painter.drawLine(0, 1, width, 1);
        painter.drawLine(0, height - 2, width, height - 2);

        int offset = topOffset;
        int margin = padding.pixels();
        int pixels = rowHeight.pixels();
        // With padding 2, a 30-pixel row and width 200, inset is 4, the inner size is 192 by 22,
        // and the child is drawn at x 6.
        int inset = margin + margin;
        int innerWidth = width - (inset * 2);
        int innerHeight = pixels - (inset * 2);

        for (ListItem child : (ArrayList<ListItem>) items)
            if (child.isEnabled()) {
                if (selectedItem == child) {
                    painter.setFillColor(theme.selection.background);
                    // The selection box starts one padding in and is filled, then outlined in the
                    // border colour.
                    painter.drawRect(margin, offset + margin, width - margin, pixels - margin);
                    painter.setStrokeColor(theme.selection.border);
                    painter.drawRect(margin, offset + margin, width - margin, pixels - margin);
                }

                // The last two arguments are a width and a height, not corner coordinates.
                child.draw(painter, theme, margin + inset, offset + inset, innerWidth, innerHeight);
                offset += pixels;
            }
    }
}
