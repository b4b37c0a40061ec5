/*
 * Stacks start cells down from the top edge and end cells up from the bottom, each step being cell
 * size plus end edge. Cells report their visibility through setActive, which calls updateMask.
 * onLayout then turns the mask into offsets so that inactive cells take no room. Only the first
 * MAX_CACHED_CELLS cells on each side get cached offsets. Later cells, and every cell while the
 * mask equals ALL_CELLS_MASK, fall back to index times stride.
 */
package app.grid;

import app.ui.BoundedElement;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class GridLayout extends BoundedElement {
    static final int MAX_CACHED_CELLS = 30;
    static final long ALL_CELLS_MASK = 1152921504606846975L;

    Length cellSize;
    Length startEdge;
    Length endEdge;
    int startCount;
    int endCount;
    // Bits 0-29 belong to the start cells, bits 30-59 to the end cells.
    long occupiedMask;
    /**
     * Start offsets fill from index 0 upward and end offsets from the last slot downward. The
     * field is null while the mask equals ALL_CELLS_MASK.
     */
    int[] cellOffsets;

    public GridLayout(ContainerWidget owner, Length cellSize) {
        this(owner, null, cellSize);
    }

    public GridLayout(ContainerWidget owner, Layer layer, Length cellSize) {
        super(owner, layer);
        this.cellSize = cellSize;
        this.startEdge = Length.none();
        this.endEdge = Length.none();
        // Every cell starts out as occupied.
        this.occupiedMask = ALL_CELLS_MASK;
    }

    public GridLayout setStartEdge(Length startEdge) {
        this.startEdge = startEdge;
        requestRefresh();
        return this;
    }

    public GridLayout setEndEdge(Length endEdge) {
        this.endEdge = endEdge;
        requestRefresh();
        return this;
    }

    public GridLayout setEdges(Length startEdge, Length endEdge) {
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        requestRefresh();
        return this;
    }

    @Override
    public void onLayout() {
        if (this.occupiedMask != ALL_CELLS_MASK) {
            int startSlots = startCount < MAX_CACHED_CELLS ? startCount : MAX_CACHED_CELLS;
            int endSlots = endCount < MAX_CACHED_CELLS ? endCount : MAX_CACHED_CELLS;
            // The array only ever grows, so cells read end offsets relative to its actual length.
            if (this.cellOffsets == null || this.cellOffsets.length < (startSlots + endSlots)) {
                this.cellOffsets = new int[startSlots + endSlots];
            }
            int cellStep = cellSize.pixels() + endEdge.pixels();
            int startOffset = startEdge.pixels();
            long bitMask = 1;
            // Example: step 24, start edge 0, cell 1 inactive. The offsets are 0, 24, 24, so cell
            // 2 moves up into cell 1's place.
            for (int i = 0; i < startSlots; i++) {
                this.cellOffsets[i] = startOffset;
                if ((occupiedMask & bitMask) != 0) {
                    startOffset += cellStep;
                }
                bitMask <<= 1;
            }
            // End offsets also begin at the start edge, measured from the bottom.
            int endOffset = startEdge.pixels();
            long endBitMask = 1L << MAX_CACHED_CELLS;
            for (int i = 0; i < endSlots; i++) {
                this.cellOffsets[this.cellOffsets.length - i - 1] = endOffset;
                if ((occupiedMask & endBitMask) != 0) {
                    endOffset += cellStep;
                }
                endBitMask <<= 1;
            }
        } else {
            this.cellOffsets = null;
        }
    }

    final void updateMask(boolean active, int offset, int span) {
        long mask = 0;
        for (int i = 0; i < span; i++) {
            // Builds span low bits (span 3 gives binary 111) and then shifts them to the cell's
            // first bit. Span 0 leaves the mask unchanged but still refreshes.
            mask = (mask << 1) | 1;
        }
        long shifted = mask << offset;
        this.occupiedMask = active ? occupiedMask | shifted : occupiedMask & ~shifted;
        requestRefresh();
    }

    public Layer startLayer() {
        return allocateStartCells(1);
    }

    public Layer allocateStartCells(int count) {
        int index = startCount;
        // A count below 1 still reserves one slot, but the cell keeps the raw count as its span.
        // Example: startCount 2 and count 3 give index 2 and startCount 5.
        startCount += count > 1 ? count : 1;
        return new GridRowCell(this, index, count);
    }

    public Layer endLayer() {
        return allocateEndCells(1);
    }

    public Layer allocateEndCells(int count) {
        int index = endCount;
        endCount += count > 1 ? count : 1;
        return new GridColumnCell(this, index, count);
    }
}
