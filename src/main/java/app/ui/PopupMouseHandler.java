/*
 * Routes pointer input in the calendar popup to its current view. Clicks in the header navigate or
 * activate, clicks below it select the cell under the point, hover tracks the focused cell, and
 * wheel steps navigate. Each path that changes focused requests a repaint.
 */
package app.ui;

import app.graphics.Point2;

class PopupMouseHandler extends InputHandler
{
    final CalendarPopup owner;

    PopupMouseHandler(CalendarPopup owner, ComponentPane eventTarget)
    {
        super(eventTarget);
        this.owner= owner;
    }

    @Override
    public void onClick(Point2 point)
    {
        // the header row switches months with its side arrows, its middle opens the month picker
        if (point.y < owner.currentView.headerHeight)
            if (point.x < owner.currentView.gap)
                owner.currentView.onNavigate(-1);
            else if (point.x > owner.getWidth() - owner.currentView.gap)
                owner.currentView.onNavigate(1);
            else
                owner.currentView.onActivate();
        else
        {
            // A click on no cell is ignored; either way, the focus is cleared and the popup
            // repainted afterwards.
            CalendarCell cell= owner.currentView.cellAt(point);
            if (cell != null)
                cell.onSelect();
        }
        
        owner.currentView.focused= null;
        owner.requestRepaint();
    }
    
    @Override
    public void onHover(Point2 point)
    {
        owner.currentView.focused= owner.currentView.cellAt(point);
        owner.requestRepaint();
    }

    @Override
    public void onExit(Point2 point)
    {
        clearHover();
    }

    @Override
    public void clearHover()
    {
        if (owner.currentView.focused != null)
        {
            owner.currentView.focused= null;
            owner.requestRepaint();
        }
    }

    @Override
    public void onWheelStep(Point2 point, ScrollEvent direction)
    {
        // Only wheel directions that carry an offset navigate, by that offset.
        if (direction.hasOffset())
        {
            owner.currentView.onNavigate(direction.getOffset());
            owner.requestRepaint();
        }
    }

}
