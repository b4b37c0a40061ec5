/*
 * Draws a section's rectangle from the last layout. setActive enables or disables the section, and
 * a disabled section collapses to zero thickness on the next layout.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class SplitSectionLayer extends Layer {
    final SplitSection owner;

    SplitSectionLayer(SplitSection owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        drawArea(canvas, owner.sectionLeft, owner.sectionTop, owner.sectionWidth, owner.sectionHeight);
    }

    @Override
    public void setActive(boolean active) {
        owner.setEnabled(active);
    }
}
