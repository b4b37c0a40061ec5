/*
 * One cell of a LinearLayout. Columns divide the owner's width evenly by itemCount, and rows step
 * by item size plus spacing.
 */
package app.grid;

import app.text.Alignment;
import app.ui.AbstractView;
import app.ui.Layer;

class LinearCell extends Layer {
    Alignment alignment;
    int index;
    int offset;
    int span;
    int extent;
    final LinearLayout owner;

    public LinearCell(LinearLayout owner, Alignment alignment, int index, int offset, int span, int extent) {
        super();
        this.owner = owner;
        this.alignment = alignment;
        this.index = index;
        this.offset = offset;
        this.span = span;
        this.extent = extent;
    }

    @Override
    public void draw(AbstractView canvas) {
        int leadingPx = owner.leadingSize.pixels();
        int trailingPx = owner.trailingSize.pixels();
        int spacingPx = owner.spacing.pixels();
        int baseSpan = owner.itemSize.pixels() + spacingPx;
        // Example: width 200, trailing 10, spacing 4 and four items give (180 + 4) / 4 = 46 per
        // column. With an item count of 0 the fixed item step is used instead.
        double dynamicSpan = owner.itemCount > 0 ? (double) ((owner.width -
            (2 * trailingPx)) + spacingPx) / owner.itemCount : baseSpan;

        int resolvedLeft;
        int resolvedRight;

        // END counts columns from the right edge. With 46 per column, END index 0 span 1 covers
        // 148 to 190, and BEGIN index 1 covers 56 to 98.
        if (alignment.isEnd()) {
            resolvedLeft = (owner.width - trailingPx - (int) ((index + span) * dynamicSpan)) + spacingPx;
            resolvedRight = owner.width - trailingPx - (int) (index * dynamicSpan);
        } else {
            resolvedLeft = trailingPx + (int) (index * dynamicSpan);
            resolvedRight = (trailingPx + (int) ((index + span) * dynamicSpan)) - spacingPx;
        }

        int resolvedTop;
        // A negative offset counts rows from the bottom: height 300, trailing 10, step 24 and
        // offset -1 give top 270.
        if (offset < 0) {
            resolvedTop = (owner.height - trailingPx) + (offset * baseSpan) + spacingPx;
        } else {
            resolvedTop = (offset * baseSpan) + leadingPx;
        }

        int resolvedHeight;
        // An extent of zero or less stretches the cell to that many rows above the bottom edge; a
        // positive extent means that many rows.
        if (extent <= 0) {
            resolvedHeight = ((owner.height - trailingPx) + (extent * baseSpan)) - resolvedTop;
        } else {
            resolvedHeight = (extent * baseSpan) - spacingPx;
        }

        drawArea(canvas, owner.x + resolvedLeft, owner.y + resolvedTop, resolvedRight - resolvedLeft, resolvedHeight);
    }
}
