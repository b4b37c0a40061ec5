/*
 * A ToggleLayer whose offset is measured from the right edge: width 300 and offset 80 give gap
 * 220.
 */
package app.grid;

import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class ReversedToggleLayer extends ToggleLayer {
    public ReversedToggleLayer(ContainerWidget owner, BooleanRule rule, Length offset) {
        super(owner, null, rule, offset);
    }

    public ReversedToggleLayer(ContainerWidget owner, Layer layer, BooleanRule rule, Length offset) {
        super(owner, layer, rule, offset);
    }

    @Override
    public void onLayout() {
        this.gap = this.width - this.offset.pixels();
    }

    /**
     * Unlike ToggleLayer, startLayer returns a ToggleStart and endLayer returns a ToggleEnd.
     */
    @Override
    public Layer startLayer() {
        return newStartLayer();
    }

    @Override
    public Layer endLayer() {
        return newEndLayer();
    }
}
