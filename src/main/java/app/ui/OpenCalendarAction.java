/*
 * Side button of a DateField. Pressing it toggles the shared calendar popup: it closes the popup
 * when it is showing, and otherwise opens it on the pressed view with a model tied to the owning
 * field.
 */
package app.ui;

class OpenCalendarAction extends InsetElement
{
	final DateField owner;
	
    OpenCalendarAction(DateField owner, Drawable value)
    {
        super(value);
		this.owner= owner;
    }
    
    @Override
    public void onPress(ComponentPane view, int x, int y)
    {
    	DateField.getCalendarPopup();
		
        if (DateField.calendarPopup.isShowing())
        {
            DateField.calendarPopup.detachDialog();
        }
        else
        {
            DateField owner= this.owner;
        	DateField.calendarPopup.open(view,
        		new CalendarOpenModel(this, owner));
        }
    }
}
