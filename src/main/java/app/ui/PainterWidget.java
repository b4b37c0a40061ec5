package app.ui;

import app.graphics.GraphicsPainter;

/**
 * A panel that draws the icon of a ShareTarget across its full size.
 */
public class PainterWidget extends FocusablePanel {

    Drawable painter2;

    public PainterWidget(BaseWindow window, ShareTarget share) {
        super(window);
        painter2 = share.icon;
    }

    public void release() {
        painter2 = null;
    }

    @Override
    public void onPaint(GraphicsPainter g, int w, int h) {
        // The field is read once, so a release() in between cannot null it after the check.
        Drawable current = painter2;
        if (current != null)
            current.draw(g, 0, 0, w, h);
    }
}
