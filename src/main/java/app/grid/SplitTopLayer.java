/*
 * Draws a header only over the span above the center area of a SplitLayout.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class SplitTopLayer extends Layer {
    final SplitTopSection owner;

    SplitTopLayer(SplitTopSection owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        // Shifts right past the pane that onLayout placed on the left, chosen by the same rule
        // check, and narrows by both pane widths. Header left 4, width 292 and panes of 50 and 60
        // give x 54 and width 182.
        SplitSection activePane = owner.owner.rule == null || owner.owner.rule.isActive() ? owner.owner.leftPane :
            owner.owner.rightPane;
        int activeWidth = activePane.sectionWidth;
        int paneWidths = owner.owner.leftPane.sectionWidth + owner.owner.rightPane.sectionWidth;
        drawArea(canvas, owner.sectionLeft + activeWidth, owner.sectionTop, owner.sectionWidth - paneWidths,
            owner.sectionHeight);
    }

    @Override
    public void setActive(boolean active) {
        owner.setEnabled(active);
    }
}
