/*
 * Supplies and receives the value the calendar popup edits. By default it is a DATE with no
 * extent, so the popup is placed against the whole view.
 */
package app.ui;

import app.calendar.DateKind;
import app.calendar.DateTime;
import app.graphics.BoundingBox;

public abstract class DateModel
{
    public DateKind getType() { return DateKind.DATE; }
    public abstract void setValue(DateTime value);
    public abstract DateTime getValue();

    public BoundingBox getExtent() { return null; }
}
