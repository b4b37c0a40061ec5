/*
 * A full-width row band of a LinearLayout, positioned by row index with the same vertical rules as
 * LinearCell.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class LinearRow extends Layer {
    int index;
    int span;
    final LinearLayout owner;

    public LinearRow(LinearLayout owner, int index, int span) {
        super();
        this.owner = owner;
        this.index = index;
        this.span = span;
    }

    @Override
    public void draw(AbstractView canvas) {
        int leadingPx = owner.leadingSize.pixels();
        int trailingPx = owner.trailingSize.pixels();
        int spacingPx = owner.spacing.pixels();
        int stride = owner.itemSize.pixels() + spacingPx;
        // A negative index counts from the bottom: height 300, trailing 10, stride 24 and index -2
        // give 246. A span of zero or less stretches to that many rows above the bottom.
        int resolvedTop = index < 0 ? ((owner.height - trailingPx) + (index * stride)) + spacingPx :
            (index * stride) + leadingPx;
        int blockHeight = span <= 0 ? ((owner.height - trailingPx) + (span * stride)) - resolvedTop :
            (span * stride) - spacingPx;
        // Always spans the owner's full width, starting at the owner's left edge.
        drawArea(canvas, owner.x, owner.y + resolvedTop, owner.width, blockHeight);
    }
}
