/*
 * Shows one of several drawables at a time, chosen by an index that next and previous step with
 * wraparound. onLoad and reset reach every widget, while drawing and preferred width use only the
 * current one.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public class WidgetCarousel extends Drawable
{
    Drawable[] widgets;
    int index;

    public WidgetCarousel(Drawable... widgets)
    {
        // An empty argument list is replaced by one EmptyDrawable, so there is always at least one
        // widget.
        if (widgets.length == 0)
        {
            widgets = new Drawable[1];
            widgets[0] = new EmptyDrawable();
        }

        // The varargs array is kept as passed, so a caller holding it sees the same elements.
        this.widgets = widgets;
        index = 0;
    }

    public void next()
    {
        if ((++ index) >= widgets.length)
            index = 0;
    }

    public void previous()
    {
        if ((--index) < 0)
            index = widgets.length - 1;
    }

    public void setIndex(int cur)
    {
        // Out-of-range indices fall back to 0 instead of being clamped.
        index = (cur >= 0 && cur < widgets.length ? cur : 0);
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public void onLoad(Theme context)
    {
        for (Drawable element : widgets)
            element.onLoad( context );
    }

    @Override
    public void reset()
    {
        for (Drawable element : widgets)
            element.reset();
    }

    @Override
    public int getPreferredWidth()
    {
        return (index >= 0 && index < widgets.length ? widgets[index].getPreferredWidth() : 0);
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        if (index >= 0 && index < widgets.length)
            widgets[index].draw( surface, x, y, width, height );
    }
}
