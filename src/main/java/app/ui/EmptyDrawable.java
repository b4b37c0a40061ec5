/*
 * Drawable that paints nothing; Drawable.getEmpty shares one instance.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public class EmptyDrawable extends Drawable {

    @Override
    public void draw(GraphicsPainter g, int x, int y, int width, int height) {
    }
}
