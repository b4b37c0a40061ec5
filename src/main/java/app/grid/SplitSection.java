/*
 * Holds one region of a SplitLayout: its configured gap, its enabled state, and the rectangle that
 * onLayout last wrote. Changes call requestRefresh on the owning layout.
 */
package app.grid;

import app.ui.Layer;
import app.ui.base.Length;

public class SplitSection {
    final SplitLayout owner;
    Layer layer;
    Length gap;
    int sectionLeft;
    int sectionTop;
    int sectionWidth;
    int sectionHeight;
    boolean enabled;

    SplitSection(SplitLayout owner) {
        this.owner = owner;
        this.gap = Length.none();
        this.enabled = true;
        this.layer = new SplitSectionLayer(this);
    }

    public void setGap(Length gap) {
        this.gap = gap;
        // A disabled section counts as 0, so changing its gap needs no refresh.
        if (this.enabled) {
            owner.requestRefresh();
        }
    }

    public int gapPixels() {
        return gap.pixels();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only an actual change of state triggers a refresh.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            owner.requestRefresh();
        }
    }

    public int effectiveGap() {
        return this.enabled ? gap.pixels() : 0;
    }

    public Layer getLayer() {
        return layer;
    }

    /**
     * SplitTopSection overrides this to return its header layer, while getLayer still returns the
     * base section layer.
     */
    public Layer getDefaultLayer() {
        return layer;
    }
}
