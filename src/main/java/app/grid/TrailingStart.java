/*
 * Draws the bottom band of a TrailingLayer, starting at extent and taking the current pixel height
 * of the offset.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class TrailingStart extends Layer {
    final TrailingLayer owner;

    TrailingStart(TrailingLayer owner) {
        this.owner = owner;
    }

    @Override
    public void draw(AbstractView canvas) {
        drawArea(canvas, owner.x, owner.y + owner.extent, owner.width, owner.offset.pixels());
    }
}
