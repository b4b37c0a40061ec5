/*
 * Collects the rows it is applied to. Every row adds to rowCount, and locked rows also add to
 * flaggedCount. A row joins matches only when all predicates pass, or always when predicates is
 * null.
 */
package app.formula;

import app.data.FlaggedRule;
import app.data.Record;
import java.util.ArrayList;

class FilterCollector extends FlaggedRule {
	
	final FilterRunner owner;
	EvalContext context;
	Predicate[] predicates;
	
	ArrayList matches;
	
	int rowCount;
	int flaggedCount;

	int spareD;
	int spareE;
	
	FilterCollector (FilterRunner owner, boolean fLocked, Predicate[] conditions, EvalContext context ) {
		this.owner = owner;
		locked = fLocked;
		predicates = conditions;
		// FilterRunner passes a null context exactly when it passes null predicates. Advancing
		// once moves the starting record into prev before the first row arrives.
		if( context != null ) {
			this.context = context;
			this.context.advance();
		}
		matches = new ArrayList();
	}
	
	public void apply( Record row ) {
	
		rowCount++;
		
		if( row.isLocked() ) {
			flaggedCount++;
		}
		
		if( predicates != null ) {

			// The shared context is pointed at each row before testing, so every predicate
			// evaluates against this row.
			context.setCurrent( row );
			
			boolean match = true;
			
			for( Predicate f : predicates ) {
				// The first failing predicate stops the loop, so later predicates are not
				// evaluated for this row.
				if( ! f.test( context ) ) {
					match = false;
					break;
				}
			}
			
			if( match ) {
				matches.add( row );
			}
		} else {
			matches.add( row );
		}
		
	}
	
}
