/*
 * Runs row filtering for one scope. filterRowsCached walks the records linked to a parent through
 * a RecordLinkGroup and tests them with filters. filterRows visits the tracker's items for the
 * scope and tests them with postFilters. Both hold the tracker's lock and return the
 * FilterCollector's output as a FilterResult.
 */
package app.formula;

import app.data.RecordLinkGroup;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import java.util.List;

public class FilterRunner {

	Scope owner;
	Predicate[] filters;
	Predicate[] postFilters;
	
	/**
	 * This constructor leaves both predicate arrays null, so both methods accept every row they
	 * visit.
	 */
	public FilterRunner( Scope owner ) {
		this.owner = owner;
	}
	
	public FilterRunner( Scope owner, List conditions, List postConditions ) {

		this.owner = owner;
		
		// An empty list is stored as null. FilterCollector then accepts every row, and no
		// EvalContext is created.
		filters = conditions.size() == 0 ? null : (Predicate[]) conditions.toArray( new Predicate[conditions.size()] );
		postFilters = postConditions.size() == 0 ? null : (Predicate[]) postConditions.toArray( new Predicate[postConditions.size()] );
		
	}
	
	public FilterResult filterRowsCached( boolean trackFlagged, Tracker t, RecordLinkGroup f, Record parent ) {
		
		synchronized( t ) {
		
			FilterCollector collector = new FilterCollector( this, trackFlagged, filters, filters == null ? null : new EvalContext( t, parent ) );

			// Rows are visited only when intersecting owner with the link target's scope gives
			// owner itself and a parent exists. Otherwise the result is empty with zero counts.
			if( Scope.intersect( owner, f.getTarget() ) == owner && parent != null ) {
				f.forEachLinked( parent, collector );
			}
			
			return new FilterResult( collector.matches, collector.rowCount, collector.flaggedCount );
			
		}
		
	}
	
	public FilterResult filterRows( boolean trackFlagged, Tracker t ) {
		
		synchronized( t ) {
		
			FilterCollector collector = new FilterCollector( this, trackFlagged, postFilters, postFilters == null ? null : new EvalContext( t ) );
	
			t.visitItem(owner, collector);
			
			return new FilterResult( collector.matches, collector.rowCount, collector.flaggedCount );
			
		}
		
	}
	
}
