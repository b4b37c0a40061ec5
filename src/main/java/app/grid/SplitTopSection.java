/*
 * A header section whose own owner and layer fields hide those of SplitSection; getDefaultLayer
 * returns the SplitTopLayer.
 */
package app.grid;

import app.ui.Layer;

class SplitTopSection extends SplitSection {
    final SplitLayout owner;
    Layer layer;

    SplitTopSection(SplitLayout owner) {
        super(owner);
        this.layer = new SplitTopLayer(this);
        this.owner = owner;
    }

    @Override
    public Layer getDefaultLayer() {
        return layer;
    }
}
