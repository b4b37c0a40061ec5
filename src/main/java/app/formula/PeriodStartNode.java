/*
 * Maps a date to the first day of its period of step months, returned in milliseconds, or yields
 * Long.MIN_VALUE for an invalid month.
 */
package app.formula;

import app.calendar.CalendarDate;
import app.calendar.Month;

class PeriodStartNode extends Expr
{
	Expr operand;
	int step;

	public PeriodStartNode(Expr operand, int monthsPerPeriod)
	{
		this.operand = operand;
		step = monthsPerPeriod;
	}

	@Override
	public long evaluate(EvalContext ctx)
	{
		CalendarDate x = operand.evaluateDecimal(ctx);
		Month m = new Month(x);
		if ( m.isValid() )
		{
			if ( step == 12 )
				m = new Month(m.getYear(), 1);
			else if ( step > 1 )
				m = new Month(m.getYear(), (m.getMonth() - 1) / step * step + 1);

			return new CalendarDate(m, 1).toMillis();
		}
		else
			return Long.MIN_VALUE;
	}

}
