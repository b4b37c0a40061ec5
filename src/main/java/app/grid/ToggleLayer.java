/*
 * Splits its width at gap, the offset in pixels set by onLayout. ToggleStart and ToggleEnd draw
 * the two parts and swap sides when a rule is set and inactive.
 */
package app.grid;

import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class ToggleLayer extends FlexLayer {
    Length offset;
    BooleanRule rule;
    int gap;

    public ToggleLayer(ContainerWidget owner, Length offset) {
        this(owner, null, null, offset);
    }

    public ToggleLayer(ContainerWidget owner, BooleanRule rule, Length offset) {
        this(owner, null, rule, offset);
    }

    public ToggleLayer(ContainerWidget owner, Layer layer, Length offset) {
        this(owner, layer, null, offset);
    }

    public ToggleLayer(ContainerWidget owner, Layer layer, BooleanRule rule, Length offset) {
        super(owner, layer);
        this.rule = rule;
        this.offset = offset;
    }

    @Override
    public void setOffset(Length offset) {
        this.offset = offset;
        requestRefresh();
    }

    @Override
    public void onLayout() {
        // Example: width 300 and offset 80 with the rule active: ToggleStart draws 0 to 80 and
        // ToggleEnd draws 80 to 300.
        this.gap = this.offset.pixels();
    }

    /**
     * startLayer returns the ToggleEnd and endLayer the ToggleStart; ReversedToggleLayer maps them
     * the other way round.
     */
    @Override
    public Layer startLayer() {
        return newEndLayer();
    }

    @Override
    public Layer endLayer() {
        return newStartLayer();
    }

    public Layer newStartLayer() {
        return new ToggleStart(this);
    }

    public Layer newEndLayer() {
        return new ToggleEnd(this);
    }
}
