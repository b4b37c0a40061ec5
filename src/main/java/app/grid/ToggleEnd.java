/*
 * Draws the part of a ToggleLayer to the right of gap while the rule is absent or active, and the
 * part to the left of gap otherwise.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class ToggleEnd extends Layer {
    final ToggleLayer owner;

    ToggleEnd(ToggleLayer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        if (owner.rule == null || owner.rule.isActive()) {
            drawArea(canvas, owner.x + owner.gap, owner.y, owner.width - owner.gap, owner.height);
        } else {
            drawArea(canvas, owner.x, owner.y, owner.gap, owner.height);
        }
    }
}
