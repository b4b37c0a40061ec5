/*
 * One cell, or span of start cells, in a GridLayout, placed down from the owner's top and using
 * the cached offset when one exists.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class GridRowCell extends Layer {
    final GridLayout owner;
    private final int index;
    private final int span;

    GridRowCell(GridLayout owner, int index, int span) {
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
        int top = (owner.cellOffsets == null || index >= GridLayout.MAX_CACHED_CELLS)
            ? (leadingOffset + (index * stride))
            : owner.cellOffsets[index];
        // Width is the owner's width less the start edge on both sides. Height is span strides
        // minus one trailing gap, so span 2, cell 20 and end edge 4 give 44.
        drawArea(canvas, owner.x + leadingOffset, owner.y + top,
            (owner.width - (2 * leadingOffset)), (stride * span) - trailingOffset);
    }

    @Override
    public void setActive(boolean active) {
        // Only the first 30 start cells have mask bits; a span is cut at the last of them.
        if (index < GridLayout.MAX_CACHED_CELLS) {
            owner.updateMask(active, index, Math.min(span, GridLayout.MAX_CACHED_CELLS - index));
        }
    }
}
