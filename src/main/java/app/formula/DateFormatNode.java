/*
 * Formats a date operand as text, using either the year-first style or the default date style, and
 * using a date-and-time form when requested. Each option operand counts only when it is a constant
 * equal to the generated id for "time" or "iso8601", and the two ids are recognised in either
 * argument slot.
 */
package app.formula;

import app.calendar.CalendarDate;
import app.calendar.DateTime;
import app.calendar.Time;
import app.data.Sheet;
import app.text.DateStyle;
import app.text.NumericFormatter;

class DateFormatNode extends StringExpr
{
	Expr operand;
	boolean useTime, useIso;
	
	DateFormatNode(Expr operand)
	{
		this.operand = operand;
		useTime = false;
	}
	
	DateFormatNode(Sheet source, Expr operand, Expr p1, Expr p2)
	{
		this.operand = operand;
		long timeId = source.getIdGenerator().toId("time");
		long isoId = source.getIdGenerator().toId("iso8601");
		long x1 = p1 instanceof ConstantExpr ? p1.evaluate(null) : Long.MIN_VALUE;
		long x2 = p2 instanceof ConstantExpr ? p2.evaluate(null) : Long.MIN_VALUE;
		useTime = x1 == timeId || x2 == timeId;
		useIso = x1 == isoId || x2 == isoId;	
	}
	
	@Override
	public String evaluateString(EvalContext ctx)
	{
		DateStyle fmt = useIso ? DateStyle.YEAR_FIRST : NumericFormatter.getDateFormat();
		if ( useTime )
		{
			long np = operand.evaluate(ctx);
			// Time mode reads the operand as a long and needs ctx with a source to build the date
			// part.
			DateTime dt = new DateTime(ctx.source.getClockSource().toDate(np), new Time(np));
			return NumericFormatter.formatYearMonth(fmt, dt);
		}
		else
		{
			CalendarDate t = operand.evaluateDecimal(ctx);
			return NumericFormatter.formatDate(fmt, t);
		}
	}
}
