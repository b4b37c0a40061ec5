/*
 * Places a fixed-size area centered horizontally in the parent widget, or in the window content
 * when there is no parent. Vertically it sits at a fraction of the free height.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class RatioLayer extends Layer {
    protected Length first;
    protected Length second;
    protected double ratio;

    public RatioLayer(Length first, Length second) {
        this.first = first;
        this.second = second;
        this.ratio = 0.5d;
    }

    public RatioLayer(Length width, Length height, double ratio) {
        this.first = width;
        this.second = height;
        // Clamps the ratio to the range 0 to 1. The two-argument constructor uses 0.5, which
        // centers vertically.
        this.ratio = ratio < 0d ? (double) 0 : (ratio > 1d) ? 1d : ratio;
    }

    @Override
    public void draw(AbstractView canvas) {
        int frameWidth;
        int frameHeight;
        ContainerWidget widget = canvas.getParent();
        if (widget == null) {
            frameWidth = canvas.getWindow().getContentWidth();
            frameHeight = canvas.getWindow().getContentHeight();
        } else {
            frameWidth = widget.getWidth();
            frameHeight = widget.getHeight();
        }
        int itemWidth = first.pixels();
        int itemHeight = second.pixels();
        int resolvedLeft = (frameWidth - itemWidth) / 2;
        // Example: frame height 500, item 100 and ratio 0.25 give top 100. An item taller than the
        // frame ends up at top 0 after the two checks below.
        int resolvedTop = (int) ((frameHeight - itemHeight) * ratio);
        if (resolvedTop + itemHeight > frameHeight) {
            resolvedTop = frameHeight - itemHeight;
        }
        if (resolvedTop < 0) {
            resolvedTop = 0;
        }
        drawArea(canvas, resolvedLeft, resolvedTop, itemWidth, itemHeight);
    }
}
