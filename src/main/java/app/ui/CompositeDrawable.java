package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.Length;

/**
 * Draws every child into the same rectangle in array order, so later children paint on top.
 */
public class CompositeDrawable extends Drawable {

    Drawable[] children;
    Length spacing;

    /**
     * Create a new composite drawable from multiple child drawables
     *
     * @param children list of drawables to be drawn composited, the first is
     * first and the last is last
     */
    public CompositeDrawable(Drawable... children) {
        // The array is stored as given. An array the caller passes explicitly stays shared with
        // the caller.
        this.children = children;
    }

    @Override
    public void draw(GraphicsPainter g, int x, int y, int width, int height) {
        for (Drawable child : children) {
            child.draw(g, x, y, width, height);
        }
    }
}
