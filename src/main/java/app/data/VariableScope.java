/*
 * Builds a fixed set of variables: a current-day date and ten lettered slots each of numbers,
 * dates, record references and texts. Its createRecord fills one record from a tracker without
 * taking an id or adding the record to the tracker, unlike Scope.createRecord.
 */
package app.data;

import app.calendar.DateKind;
import app.formula.EvalContext;

import java.util.ArrayList;
import java.util.Iterator;

/**
	Variable set for a workflow item.<br/><br/>
	Holds the current day and numbered slots of numbers, dates, record references and texts.
*/

public class VariableScope extends Scope
{
	static final int SLOT_COUNT = 10;
	DoubleAttribute[] doubles;
	DateVariable[] dates;
	DateVariable today;
	IndexedAttribute[] events; // record references
	TextColumn[] strings;

	/**
		Default constructor builds the variable attributes.
	*/

	public VariableScope(Sheet context)
	{
		super(context);

		try {
			// Built before the loop, so today takes its long slot ahead of every numbered date.
			this.today = new DateVariable(this, "today", "", DateKind.DATE, 0);
			this.doubles = new DoubleAttribute[SLOT_COUNT];
			this.dates = new DateVariable[SLOT_COUNT];
			this.events = new IndexedAttribute[SLOT_COUNT];
			this.strings = new TextColumn[SLOT_COUNT];

			for (int j = 0; j < SLOT_COUNT; j++) {
				// 'a' + j is an int code point, so the slots are named a through j for j from 0 to
				// 9.
				String name = Character.toString('a' + j);
				doubles[j] = new DoubleAttribute(this, "$r_" + name, "r_" + name, 0);
				dates[j] = new DateVariable(this, "$t_" + name, "t_" + name, DateKind.DATE, 0);
				events[j] = new LongAttribute(this, "$e_" + name, "e_" + name, 0);
				strings[j] = new TextColumn(this, "$s_" + name, "s_" + name, 200, 0);
			}
		}
		catch (ModelException exc) {
			// cannnot happen
		}
	}

	public Record createRecord(Tracker tracker)
	{
		Record record = new Record(this);
		today.setValue(record, tracker.getDayNow());

		for (AbstractAttribute i: (ArrayList<AbstractAttribute>)fields)
			i.visit(tracker, record);

		// Monads run after every field is visited, so their expressions read initialized values.
		if (monads.size() > 0) {
			EvalContext eval = new EvalContext(tracker);
			eval.setCurrent(record);
			for (Iterator it = monads.iterator(); it.hasNext(); ) {
				Binding monad = (Binding)it.next();
				monad.apply(record, eval);
			}
		}

		return record;
	}
}
