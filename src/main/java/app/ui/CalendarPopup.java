/*
 * Shows a date-picking dialog for a DateModel and paints whichever grid view is current. The
 * constructor builds the day, month, year and time views once and makes the day view current. It
 * also installs a default RuleSet in DateField.dateSystem when none is set, which DayView.setMonth
 * evaluates. open must run before the views are used, because it stores the model, the current
 * value and today's date that DayView reads. It then places the dialog against the model's extent
 * or the whole view and shows it.
 */
package app.ui;

import app.calendar.CalendarDate;
import app.calendar.Chronology;
import app.calendar.DateKind;
import app.calendar.DateTime;
import app.calendar.Month;
import app.calendar.RuleSet;
import app.calendar.WeekdayRule;
import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.grid.AnchorPlacement;
import app.ui.base.Length;
import app.ui.base.PrimaryHFilter;

public class CalendarPopup extends DialogWindow
{

    /**
     * Cell flag bits. DayView sets MASK_SIXTY_FOUR on every day cell, MASK_THIRTY_TWO on today's
     * cell, and MASK_ONE or MASK_SIXTEEN from the date system's bits for that day.
     */
    static final int MASK_ONE= 1;
	static final int MASK_TWO= 2;
	static final int MASK_THREE= 3;
	static final int MASK_SIXTEEN= 16;
	static final int MASK_THIRTY_TWO= 32;
	static final int MASK_SIXTY_FOUR= 64;
	static final int MASK_TWO_FIFTY_SIX= 256;

	AnchorPlacement grid;

	DateModel model;
	CalendarDate today;

    DateTime value;
	DayView dayView;
	ListPanel monthView;
	SwatchPageGrid yearView;
	PageGrid timeView;
	GridBase currentView;
	String displayText;
	TextItem primaryLabel;
	TextItem secondaryLabel;
	
    CalendarPopup()
    {
        super(BaseWindow.getInstance(), new AnchorPlacement().setMargin(Length.ofPoints(0.03)));
        
        if (DateField.dateSystem == null)
        {
            DateField.dateSystem= new RuleSet(new WeekdayRule());
        }
        
		setBackground(new PrimaryHFilter());
		grid= (AnchorPlacement) registrar;

		dayView= new DayView(this);
		monthView= new ListPanel(this);
		yearView= new SwatchPageGrid(this);
		timeView= new PageGrid(this);

		currentView= dayView;
        
        displayText= "";

        new PopupMouseHandler(this, this);
    }

	public void open(ComponentPane view, DateModel model)
	{
		synchronized (getLock())
		{
            this.model= model;
			this.value= model.getValue();
			this.today= Chronology.getDefaultChronology().getToday();

			// A null value is shown as "-".
			this.displayText= DateField.formatValue(value, "-", model.getType());
			
			this.primaryLabel= view.theme.glyphs.getGlyph(KeyGlyphs.GLYPH_TRIANGLE_LEFT);
			this.secondaryLabel= view.theme.glyphs.getGlyph(KeyGlyphs.GLYPH_TRIANGLE_RIGHT);
	
			dayView.setMonth(new Month(value == null ? today : value.getDate()));
	
            if (model.getType() == DateKind.TIME && value != null)
				timeView.setDate(value.getDate());
			else
				dayView.setMonth(new Month(value == null ? today : value.getDate()));

            // When the model gives no extent, the popup is placed against the full bounds of the
            // view.
            BoundingBox bbox= model.getExtent();
            grid.placeSizedWithOffset(Length.ofPoints(3.5), Length.ofPoints(3.3),
					view, (bbox == null)
                            ? new BoundingBox(0, 0, view.getWidth(), view.getHeight())
                            : bbox);
		}
		
		// Called outside the lock, after all state the views read has been set.
		super.show(view);
	}
	
	/////////////////////////////////////////////////////////
	
	@Override
	public void onPaint(GraphicsPainter renderer, int width, int height)
	{
        renderer.setStrokeColor(theme.menu.background);
        renderer.drawRect(0, 0, width, height);

		// A border color of -1 means no border is drawn.
		if (theme.menu.border != -1)
		{
			renderer.setStrokeColor(theme.menu.border);
			renderer.drawInsetRect(0, 0, width, height, -1);
		}
		
		// Only the current view is drawn, so switching views means changing currentView.
		currentView.draw(renderer, theme, width, height);
	}
}
