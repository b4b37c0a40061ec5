/*
 * Splits its area so that the bottom band is offset pixels tall. onLayout sets extent to height
 * minus offset; TrailingEnd draws above that line and TrailingStart draws the band below.
 */
package app.grid;

import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class TrailingLayer extends FlexLayer {
    Length offset;
    int extent;

    public TrailingLayer(ContainerWidget owner, Length offset) {
        this(owner, null, offset);
    }

    public TrailingLayer(ContainerWidget owner, Layer layer, Length offset) {
        super(owner, layer);
        this.offset = offset;
    }

    @Override
    public void setOffset(Length offset) {
        this.offset = offset;
        requestRefresh();
    }

    @Override
    public void onLayout() {
        // Example: height 400 and offset 60 give extent 340.
        this.extent = this.height - this.offset.pixels();
    }

    /**
     * endLayer gives the bottom band, and startLayer gives the top part.
     */
    @Override
    public Layer endLayer() {
        return newEndLayer();
    }

    public Layer newEndLayer() {
        return new TrailingStart(this);
    }

    @Override
    public Layer startLayer() {
        return new TrailingEnd(this);
    }
}
