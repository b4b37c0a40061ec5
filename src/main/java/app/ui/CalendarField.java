/*
 * Wraps a DateField model in a board view and forwards configuration and value calls to it, each
 * under the view's lock. The constructor passes a new DateField to the superclass and then reads
 * it back from super.model as a typed reference, so calendar and the model are the same object.
 * The two value setters request a repaint after releasing the lock, while getValue reads without
 * taking it.
 */
package app.ui;

import app.calendar.CalendarDate;
import app.calendar.DateKind;
import app.calendar.DateTime;
import app.graphics.TextItem;
import app.text.Alignment;

public class CalendarField extends BoardView
{

    DateField calendar;
    
	public CalendarField(ContainerWidget host, Layer layer, DateKind format)
	{
		super(host, layer, new DateField(format));
        calendar= (DateField) super.model;
	}
	
    public CalendarField setListener(DateFieldListener value)
    {
		synchronized (getLock())
        {
            calendar.setListener(value);
        }
        
        return this;
    }
    
    public CalendarField setAnchor(Alignment value)
    {
		synchronized (getLock())
        {
            calendar.setAnchor(value);
        }
        
        return this;
    }
    
	public CalendarField setText(TextItem value)
	{
		synchronized (getLock())
        {
            calendar.setLabel(value);
        }
		
		return this;
	}
    
	public void setFormat(DateKind format)
	{
		synchronized (getLock())
        {
            calendar.setFormat(format);
        }
	}

    public void setValue(DateTime value)
    {
		synchronized (getLock())
        {
            calendar.setDate(value);
        }

		requestRepaint();
    }

    public void setDateValue(CalendarDate value)
    {
		synchronized (getLock())
        {
            calendar.setDateValue(value);
        }
        
		requestRepaint();
    }

    /**
     * Never null: DateField.getValue returns a new default DateTime when no value is set.
     */
    public DateTime getValue()
    {
        return calendar.getValue();
    }
    
}
