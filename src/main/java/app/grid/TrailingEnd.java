/*
 * Draws the top part of a TrailingLayer, extent pixels tall, as computed by the last onLayout.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class TrailingEnd extends Layer {
    final TrailingLayer owner;

    TrailingEnd(TrailingLayer owner) {
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        drawArea(canvas, owner.x, owner.y, owner.width, owner.extent);
    }
}
