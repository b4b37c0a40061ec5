/*
 * Draws the part of a LeadingLayer below its extent, from extent down to the owner's bottom.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class LeadingEnd extends Layer {
    final LeadingLayer owner;

    LeadingEnd(LeadingLayer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        drawArea(canvas, owner.x, owner.y + owner.extent, owner.width, owner.height - owner.extent);
    }
}
