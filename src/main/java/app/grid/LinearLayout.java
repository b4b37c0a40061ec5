/*
 * Holds the sizes shared by its LinearCell and LinearRow layers: leading, trailing, spacing, item
 * size, and an item count used to divide columns. The layers read these at draw time, so the
 * setters only request a refresh and onLayout has nothing to compute. The measure methods return
 * the total length that a given number of items needs.
 */
package app.grid;

import app.text.Alignment;
import app.ui.BoundedElement;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class LinearLayout extends BoundedElement {
    Length leadingSize;
    Length trailingSize;
    Length spacing;
    Length itemSize;
    int itemCount;

    public LinearLayout(ContainerWidget owner, Length itemSize) {
        this(owner, null, itemSize, 0);
    }

    public LinearLayout(ContainerWidget owner, Length itemSize, int count) {
        this(owner, null, itemSize, count);
    }

    public LinearLayout(ContainerWidget owner, Layer layer, Length itemSize) {
        this(owner, layer, itemSize, 0);
    }

    /**
     * All three edge and spacing fields start as the same Length object, which setTrailingSize
     * relies on.
     */
    public LinearLayout(ContainerWidget owner, Layer layer, Length itemSize, int count) {
        super(owner, layer);
        this.itemSize = itemSize;
        this.itemCount = count;
        Length zero = Length.none();
        this.leadingSize = zero;
        this.spacing = zero;
        this.trailingSize = zero;
    }

    public LinearLayout setTrailingSize(Length trailingSize) {
        // Leading follows trailing only while both fields hold the same object. So setting
        // trailing at the start, or after setSpacingAndEdges, moves leading too; once
        // setLeadingSize stores a different object, leading stays separate.
        if (leadingSize == this.trailingSize) {
            this.leadingSize = trailingSize;
        }
        this.trailingSize = trailingSize;
        requestRefresh();
        return this;
    }

    public LinearLayout setLeadingSize(Length leadingSize) {
        this.leadingSize = leadingSize;
        requestRefresh();
        return this;
    }

    public LinearLayout setSpacing(Length spacing) {
        this.spacing = spacing;
        requestRefresh();
        return this;
    }

    public LinearLayout setSpacingAndEdges(Length size) {
        this.trailingSize = size;
        this.spacing = size;
        this.leadingSize = size;
        requestRefresh();
        return this;
    }

    public Length getItemSize() {
        return itemSize;
    }

    public Length getTrailingSize() {
        return trailingSize;
    }

    public Length getLeadingSize() {
        return leadingSize;
    }

    public Length getSpacing() {
        return spacing;
    }

    /**
     * Uses twice the trailing size rather than leading plus trailing: count 3, item 20, spacing 4
     * and trailing 10 give 72 + 20 - 4 = 88.
     */
    public Length measureWithItem(Length itemHeight) {
        return Length.fixed(((itemCount * (itemHeight.pixels() + spacing.pixels())) + (2 * trailingSize.pixels())) -
            spacing.pixels());
    }

    /**
     * Example: leading 8, trailing 8, item 20, spacing 4 and count 3 give 16 + 72 - 4 = 84. A
     * count of 0 gives leading plus trailing minus spacing.
     */
    public Length measureForCount(int count) {
        return Length.fixed((leadingSize.pixels() + trailingSize.pixels()) +
            ((count * (itemSize.pixels() + spacing.pixels())) - spacing.pixels()));
    }

    @Override
    public void onLayout() {
    }

    public Layer placeAtStart(int index, int offset) {
        return createCell(Alignment.BEGIN, index, offset, 1, 1);
    }

    /**
     * Here span becomes the cell's row offset and count its column span.
     */
    public Layer placeAtStartSpanning(int index, int span, int count) {
        return createCell(Alignment.BEGIN, index, span, count, 1);
    }

    public Layer placeAtStartGrid(int index, int span, int width, int height) {
        return createCell(Alignment.BEGIN, index, span, width, height);
    }

    public Layer placeAligned(Alignment alignment, int index, int offset) {
        return createCell(alignment, index, offset, 1, 1);
    }

    public Layer placeAlignedSpanning(Alignment alignment, int index, int span, int offset) {
        return createCell(alignment, index, span, offset, 1);
    }

    /**
     * The arguments reach LinearCell in order: span becomes its row offset, width its column span
     * and height its row extent.
     */
    public Layer createCell(Alignment alignment, int index, int span, int width, int height) {
        return new LinearCell(this, alignment, index, span, width, height);
    }

    public Layer createRowCell(int index) {
        return new LinearRow(this, index, 1);
    }

    public Layer createSizedRowCell(int index, int span) {
        return new LinearRow(this, index, span);
    }
}
