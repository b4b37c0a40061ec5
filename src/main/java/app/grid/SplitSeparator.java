package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class SplitSeparator extends Layer {
    final SplitLayout owner;

    SplitSeparator(SplitLayout owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        // Draws the center area between the panes, using splitOffset and centerWidth from the last
        // onLayout.
        drawArea(canvas, owner.splitOffset, owner.leftPane.sectionTop, owner.centerWidth,
            owner.leftPane.sectionHeight);
    }
}
