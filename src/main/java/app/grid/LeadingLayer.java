/*
 * Splits its area at a fixed distance from the top. onLayout stores the offset in pixels as
 * extent; LeadingStart draws the band above it and LeadingEnd the rest.
 */
package app.grid;

import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class LeadingLayer extends FlexLayer {
    Length offset;
    int extent;

    public LeadingLayer(ContainerWidget owner, Length offset) {
        this(owner, null, offset);
    }

    public LeadingLayer(ContainerWidget owner, Layer layer, Length offset) {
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
        this.extent = this.offset.pixels();
    }

    /**
     * endLayer hands out the top band, and startLayer hands out the lower remainder.
     */
    @Override
    public Layer endLayer() {
        return newEndLayer();
    }

    public Layer newEndLayer() {
        return new LeadingStart(this);
    }

    @Override
    public Layer startLayer() {
        return new LeadingEnd(this);
    }
}
