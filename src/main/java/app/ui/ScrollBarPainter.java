package app.ui;

import app.graphics.GraphicsPainter;

class ScrollBarPainter extends Drawable
{
    ScrollBarPainter(ScrollerBase scroller, Theme view)
    {
        super();
        owner = scroller;
        this.view = view;
    }

    /**
     * Draws the same rectangle twice: first filled in the bar style's dashLength colour, then
     * outlined in its opacity colour.
     */
    @Override
    public void draw(GraphicsPainter painter, int i, int j, int k, int l)
    {
        painter.setFillColor(view.barStyle.dashLength);
        painter.drawRect(i, j, k, l);
        painter.setStrokeColor(view.barStyle.opacity);
        painter.drawRect(i, j, k, l);
    }

    final ScrollerBase owner;
    private final Theme view;
}
