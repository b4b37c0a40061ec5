/*
 * Forwards drawing to one replaceable child and draws nothing while no child is set; setChild can
 * swap the child between draws.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public class DelegatingWidget extends Drawable
{
    Drawable child;

    public DelegatingWidget()
    {
    }

    public DelegatingWidget(Drawable child)
    {
        this.child = child;
    }

    public void setChild(Drawable element)
    {
        child = element;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        if (child != null)
            child.draw( surface, x, y, width, height );
    }
}
