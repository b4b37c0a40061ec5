/*
 * Edits a date, or a date with a time, as free text with a caret, and keeps a parsed DateTime
 * alongside the text. Typing, deleting and caret moves change the text and caret, mark the
 * measured width stale by setting textWidth to -1, reparse the text into value and notify the
 * listener. paint remeasures when the width is stale and scrolls the text so the caret stays
 * visible. The programmatic setters instead format value back into text. One shared CalendarPopup
 * is created lazily and opened through the side button, and the static dateSystem is shared by all
 * fields.
 */
package app.ui;

import app.calendar.CalendarDate;
import app.calendar.DateKind;
import app.calendar.DateTime;
import app.calendar.RuleSet;
import app.calendar.Time;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.text.NumericFormatter;
import app.text.StringUtils;

public class DateField extends SelectableRow
{
    public static final String OPEN_CALENDAR_ACTION= "GUI.Calendar.Open";
    
    /**
     * Shared by all date fields; CalendarPopup installs a default when it is still null.
     */
    static RuleSet dateSystem= null;
    
    public static void setDateSystem(RuleSet value)
    {
        dateSystem= value;
    }
    
    /////////////////////////////////////////////////////
    
    static CalendarPopup calendarPopup= null;
    
    /**
     * Creates the single shared popup on first use; later calls return the same instance.
     */
    public static CalendarPopup getCalendarPopup()
    {
        if (calendarPopup == null) calendarPopup= new CalendarPopup();
        return calendarPopup;
    }
    
    /////////////////////////////////////////////////////
    
    DateFieldListener listener;
    DateKind format;
    
    String text;
    /**
     * Index into text, from 0 to text.length().
     */
    int caret;
    /**
     * Pixel x of the caret from the start of the text; it is valid only while textWidth is not
     * negative.
     */
    int caretOffset;
    /**
     * Measured pixel width of text, or -1 when it must be remeasured at the next paint. onClick
     * ignores clicks until that has happened.
     */
    int textWidth;
    /**
     * scrollOffset is the non-positive shift used when the text is wider than the field.
     * viewOffset is the shift actually applied when drawing and when mapping clicks.
     */
    int scrollOffset;
    int viewOffset;
    Alignment anchor;
        
    /**
     * Parsed value, or null when the current text does not parse.
     */
    DateTime value;
    
    /////////////////////////////////////////////////////
    
	public DateField(DateKind format)
	{
        super(true, true);
        
		this.format= format;
        text= "";
        textWidth= 0;
        caretOffset= 0;
        caret= 0;
        anchor= Alignment.BEGIN;
        
		sideButton= new OpenCalendarAction(this, new TextLabel(OPEN_CALENDAR_ACTION, KeyGlyphs.GLYPH_SQUARE));
	}
    
    public DateField setListener(DateFieldListener value)
    {
        this.listener= value;
        return this;
    }
    
    public DateField setAnchor(Alignment value)
    {
        anchor= value;
        return this;
    }
	
	public void setFormat(DateKind format)
	{
		this.format= format;
	}
	
    /////////////////////////////////////////////////////

	@Override
	public void paint(GraphicsPainter renderer, Theme theme, boolean leftToRight,
			int insetL, int top, int insetW, int h, int y, boolean hot, boolean showCaret)
	{
        renderer.setStrokeColor(hot ? theme.selection.textColor : theme.defaultStyle.textColor);
        
        renderer.setFontStyle(theme.defaultFont);
        
        // Remeasure: a caret at 0 sits at 0, a caret at or past the end uses the full width, and
        // any other caret uses the width of the prefix before it.
        if (textWidth < 0)
        {
            textWidth= renderer.stringWidth(text);
            caretOffset= (caret == 0)
					? 0
                    : ((caret < text.length())
                            ? renderer.stringWidth(text.substring(0, caret))
                            : textWidth);
        }

        // Text that fits is aligned by the anchor and is never scrolled.
        if (textWidth <= insetW)
        {
            viewOffset= anchor.offset(insetW, textWidth);
            scrollOffset= 0;
        }
        else
        {
            // Clamp scrollOffset into [insetW - textWidth, 0] so no blank space shows at either
            // end, then shift it just enough to bring the caret inside the field. Example: insetW
            // 100, textWidth 160, caretOffset 150 and scrollOffset 0 give scrolledCaret 150 > 100,
            // so scrollOffset becomes -50 and the caret is drawn at x 100.
            if (scrollOffset > 0)
                scrollOffset= 0;
            if (scrollOffset < insetW - textWidth)
                scrollOffset= insetW - textWidth;
            
            int scrolledCaret= scrollOffset + caretOffset;
            if (scrolledCaret < 0)
                scrollOffset= -caretOffset;
            if (scrolledCaret > insetW)
                scrollOffset= insetW - caretOffset;
                            
            viewOffset= scrollOffset;
        }

        renderer.drawText(text, insetL + viewOffset, y);

        renderer.setScale(theme.sizes.scale);
        if (showCaret)
        {
            int x= insetL + viewOffset + caretOffset;
            renderer.setStrokeColor(theme.defaultStyle.caretColor);
            renderer.drawLine(x, this.caretTop(renderer, y), x, this.caretBottom(renderer, y));
        }
	}
    
	@Override
	public void onClick(ComponentPane view, int x, int insetL, int insetW, int h)
	{
        if (textWidth < 0)
            return; // width not measured yet
        
        int pos;
        // A click left of the text puts the caret at 0, a click right of it puts it at the end,
        // and a click inside puts it at the nearest character boundary.
        if (x <= viewOffset)
            pos= 0;
        else if (x < viewOffset + textWidth)
        {
            TextMetrics fm= new TextMetrics(view.theme.defaultFont);
            int diffPos= x - viewOffset;
            pos= 0;
            // Boundary 0 starts as the best, at distance x - viewOffset, and boundaries 1 to
            // length-1 are then measured with the font. Example: with 8 px characters and x -
            // viewOffset of 13, boundary 1 at 8 is 5 away and boundary 2 at 16 is 3 away, so the
            // caret goes to 2.
            for (int i= 1; i < text.length(); i++)
            {
                int xi= x - viewOffset - fm.stringWidth(text.substring(0, i));
                if (Math.abs(xi) < diffPos)
                {
                    diffPos= Math.abs(xi);
                    pos= i;
                }
            }
        }
        else
            pos= text.length();
        
        // Only a real caret change forces a remeasure and repaint; caret moves by click neither
        // reparse nor notify.
        if (pos != caret)
        {
            caret= pos;
            textWidth= -1;
            view.requestRepaint();
        }
	}
    
    @Override
    public void typeChar(ComponentPane view, char ch)
    {
        // Only digits, space and the separators DateParser accepts are inserted; any other
        // character is dropped without notifying.
        if ((ch < '0' || ch > '9')
                && ch != ' '
                && ch != '.'
                && ch != ':'
                && ch != '/'
                && ch != '-')
			return;

        String t= Character.toString(ch);
        if (caret == 0)
            text= t + text;
        else if (caret >= text.length())
            text= text + t;
        else
            text= text.substring(0, caret) + t + text.substring(caret);

        ++caret;
        textWidth= -1;
		
        // Each keystroke reparses the whole text, so value is null while the text is incomplete.
        value= parseValue(text);
        notifyListener();
        
        view.requestRepaint();
    }

	@Override
	public boolean consumesKey(ComponentPane view, int key, boolean isCtrl, boolean isShift, boolean isAlt)
	{
        // The caret keys are consumed only when the caret can actually move, so at either boundary
        // they are not consumed.
        boolean allow= false;
        
        switch (key)
        {
        case 66307:     // caret left
            allow= !isShift && !isAlt && caret > 0;
            break;

        case 66308:     // caret right
            allow= !isShift && !isAlt && caret < text.length();
            break;

        case 66305:     // caret to start
            allow= !isShift && !isAlt && caret > 0;
            break;

        case 66306:     // caret to end
            allow= !isShift && !isAlt && caret < text.length();
            break;

        case 1290:      // open calendar
            allow= true;
			break;
            
        case 65795:     // delete before caret
            allow= true;
            break;
            
        case 65794:     // delete at caret
            allow= true;
            break;
			
		default:
			if (calendarPopup != null && calendarPopup.isShowing() && (key & 0x300) != 0)
			{
				calendarPopup.detachDialog();
			}
			break;
        }
        
        return allow;
	}

    @Override
    public void handleEvent(ComponentPane view, int key, boolean isCtrl, boolean isShift, boolean isAlt)
	{
        // Runs the action for keys that consumesKey accepted; the key codes here must match the
        // ones listed there.
        switch (key)
        {
        case 66307:
            moveCaret(view, caret - 1);
            break;

        case 66308:
            moveCaret(view, caret + 1);
            break;

        case 66305:
            moveCaret(view, 0);
            break;

        case 66306:
            moveCaret(view, text.length());
            break;

        case 1290:
            // Opening the calendar goes through the side button, as if it were pressed at 0,0.
            sideButton.onPress(view, 0, 0);
            break;
            
        case 65795:
            // Removes the character before the caret; deleteCharAt ignores index -1 when the caret
            // is at the start.
            deleteCharAt(view, caret - 1);
            break;
            
        case 65794:
            deleteCharAt(view, caret);
            break;
        }
	}
    
    void moveCaret(ComponentPane view, int value)
    {
        // Unchanged or out-of-range targets are ignored, which repeats the boundary checks made in
        // consumesKey.
        if (value == caret || value < 0 || value > text.length())
		return;
            
        caret= value;
        textWidth= -1;
		
        this.value= parseValue(text);
        notifyListener();
        
        view.requestRepaint();
    }
    
    void deleteCharAt(ComponentPane view, int index)
    {
        if (index < 0 || index >= text.length()) return;
        
        // Cuts the character out of text. For "12-05", index 2 gives "1205", and the caret stays
        // at 2, before the next character.
        if (index == 0)
            text= text.substring(1, text.length());
        else if (index < text.length() - 1)
            text= text.substring(0, index) + text.substring(index + 1);
        else
            text= text.substring(0, index);
        caret= index;
        textWidth= -1;

		value= parseValue(text);
        notifyListener();
        
        view.requestRepaint();
   }
    
	private void setValue(DateTime value)
	{
        // An invalid value is stored as null, which leaves the text empty.
        if (value != null && !value.isValid())
			value= null;
        
		this.value= value;
		
		text= formatWith(value, "");
		caret= text.length();
		textWidth= -1;
	}
	
	/**
	 * Unlike setDate and setDateValue, this reports through notifyListener rather than onFocus.
	 */
	void setValueAndRefresh(DateTime value)
	{
        setValue(value);
        notifyListener();
	}
	
	/**
	 * Reads three numbers in the formatter's date order, then an hour and a minute for TIME, and
	 * accepts the result only when the date is valid, the DateTime is valid and all of the text
	 * was consumed. A missing number is passed on as -1.
	 */
	private DateTime parseValue(String value)
	{
		DateParser p= new DateParser(value);
        
        // Empty or all-space text parses to null.
        if (p.atEnd()) return null;

        int n0= p.readNumber();
        int n1= p.readNumber();
        int n2= p.readNumber();
        CalendarDate d= null;
        Time t= new Time(0, 0);
        
        // Any order other than MDY or DMY falls back to YMD.
        switch (NumericFormatter.getDateFormat().getOrder())
        {
        case MDY:
        {
            int mm= n0, dd= n1, yy= n2;
            d= new CalendarDate(yy, mm, dd);
            break;
        }
        
        case DMY:
        {
            int mm= n1, dd= n0, yy= n2;
            d= new CalendarDate(yy, mm, dd);
            break;
        }
        
        default:
        case YMD:
        {
            int yy= n0, mm= n1, dd= n2;
            d= new CalendarDate(yy, mm, dd);
            break;
        }
        }
        
        if (!d.isValid())
            return null;
        
        // Only TIME reads an hour and minute. For other kinds the time stays 0:00, and any extra
        // text makes the parse fail at the atEnd check.
        if (format == DateKind.TIME)
        {
            int hh= p.readNumber();
            int mm= p.readNumber();
            t= new Time(hh, mm);
        }
        
        DateTime dt= new DateTime(d, t);
        
        return (p.atEnd() && dt.isValid()) ? dt : null;
	}
    
    /////////////////////////////////////////////////////
    
    public void clear()
    {
		// Clearing reports through onFocus, not onChange.
		setValue(null);
        
        if (listener != null)
            listener.onFocus(this);
    }
    
    public void setDate(DateTime value)
    {
        setValue(value);
        
        if (listener != null)
            listener.onFocus(this);
    }

    public void setDateValue(CalendarDate value)
    {
        setValue(value == null ? null : new DateTime(value));
        
        if (listener != null)
            listener.onFocus(this);
    }

    
    public DateTime getValue()
    {
        // Never returns null; with no value it returns a new default DateTime.
        return (value == null) ? new DateTime() : value;
    }
    
	String formatWith(DateTime value, String unknown)
	{
        return formatValue(value, unknown, format);
	}

    static String formatValue(DateTime value, String unknown, DateKind format)
    {
        // TIME values go through formatYearMonth, while every other kind formats only the date
        // part.
        return (value == null)
                    ? unknown
						: ((format == DateKind.TIME)
                                ? NumericFormatter.formatYearMonth(value)
                                : NumericFormatter.formatDate(value.getDate()));
    }


	/////////////////////////////////////////////////////
	
	@Override
	public String getText()
	{
		// Formats from value rather than from the typed text, so text that does not parse reads
		// back as empty.
		return formatWith(value, "");
	}
	
	@Override
	public void setText(String value)
	{
        // Text that does not parse is ignored: value and text stay unchanged and the listener is
        // not called.
        DateTime dt= parseValue(value);
        if (dt != null)
        {
            this.value= dt;
            text= value;
            caret= text.length();
            textWidth= -1;
            
            notifyListener();
        }
	}
	
    @Override
    public boolean isChecked()
    {
        // True when the text is empty or only spaces.
        return (text.trim().length() == 0);
    }
    
	@Override
	public void onFocusLost(ComponentPane view)
	{
		// Losing focus closes the shared popup if it is showing.
		if (calendarPopup != null && calendarPopup.isShowing())
		{
			calendarPopup.detachDialog();
		}
		
		super.onFocusLost(view);
	}
    
    @Override
    public boolean hasIcon()
    {
        // True when the text is blank or has parsed; notifyListener uses it to choose the
        // callback.
        return StringUtils.isBlank(text) || (value != null);
    }

    private void notifyListener()
    {
        // Non-blank text that fails to parse is reported through onBlur instead of onChange.
        if (listener != null)
        {
            if (hasIcon())
                listener.onChange(this);
            else
                listener.onBlur(this);
        }
    }

}
