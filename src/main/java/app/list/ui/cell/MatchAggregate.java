/*
 * Joins predicates with OR, in list order, stopping at the first matcher whose test is true; an
 * empty list matches no row.
 */
package app.list.ui.cell;

import app.ui.base.Predicate;
import app.data.Record;

import java.util.ArrayList;
import java.util.Iterator;

class MatchAggregate extends Predicate {
	final CellFactory owner;
	private final ArrayList matchers;

	MatchAggregate(CellFactory owner, ArrayList matchers) {
		this.owner = owner;
		this.matchers = matchers;
	}

	public boolean matches(Record row) {
		for (Iterator mx = matchers.iterator(); mx.hasNext();) {
			if (((Predicate) mx.next()).test(row)) return true;
		}
		return false;
	}

	@Override
	public boolean test(Object row) {
		return matches((Record) row);
	}

}
