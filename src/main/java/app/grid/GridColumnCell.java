/*
 * One cell, or span of end cells, in a GridLayout, placed upward from the owner's bottom edge and
 * using the owner's cached offsets when they exist.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class GridColumnCell extends Layer {
    final GridLayout owner;
    private final int index;
    private final int span;

    GridColumnCell(GridLayout owner, int index, int span) {
        super();
        this.owner = owner;
        this.index = index;
        this.span = span;
    }

    @Override
    public void draw(AbstractView canvas) {
        int leadingOffset = owner.startEdge.pixels();
        int trailingOffset = owner.endEdge.pixels();
        int stride = owner.cellSize.pixels() + trailingOffset;
        // Example without a cache: start edge 0, end edge 4 and cell 20 give stride 24, so index 2
        // with span 1 gives top 48 and height 20. Cached end offsets sit at the tail of the array
        // in reverse order.
        int top = (owner.cellOffsets == null || index >= GridLayout.MAX_CACHED_CELLS)
            ? (leadingOffset + (index * stride))
            : owner.cellOffsets[(owner.cellOffsets.length - 1) - index];
        int height = (stride * span) - trailingOffset;
        drawArea(canvas, owner.x + leadingOffset, (owner.y + owner.height) - top - height,
            (owner.width - (2 * leadingOffset)), height);
    }

    @Override
    public void setActive(boolean active) {
        // End-cell bits start at MAX_CACHED_CELLS so they never overlap the start-cell bits.
        if (index < owner.endCount) {
            owner.updateMask(active, index + GridLayout.MAX_CACHED_CELLS, span);
        }
    }
}
