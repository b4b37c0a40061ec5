/*
 * Panel that paints the icon taken from a share target, stretched to the panel's full size, until
 * `release` drops it.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public class PainterWidget extends FocusablePanel {

    Drawable icon;

    public PainterWidget(BaseWindow window, ShareTarget share) {
        super(window);
        icon = share.icon;
    }

    public void release() {
        icon = null;
    }

    @Override
    public void onPaint(GraphicsPainter g, int w, int h) {
        // The field is read once, so the null check and the draw use the same reference even if
        // `release` runs in between.
        Drawable current = icon;
        if (current != null)
            current.draw(g, 0, 0, w, h);
    }
}
