/*
 * Draws the top band of a LeadingLayer, extent pixels tall, using the extent from the last
 * onLayout.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class LeadingStart extends Layer {
    final LeadingLayer owner;

    LeadingStart(LeadingLayer owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        drawArea(canvas, owner.x, owner.y, owner.width, owner.extent);
    }
}
