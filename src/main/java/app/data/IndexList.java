/*
 * Record list tied to its Tracker and to the Scope it buckets rows for; the Scope is null for the
 * tracker's main row list.
 */
package app.data;

import java.util.ArrayList;

class IndexList extends ArrayList {
	
	private static final long serialVersionUID = -1L;

	final Tracker owner;

	Scope item;

	IndexList(Tracker owner, Scope item, int capacity) {
		super(capacity);
		this.owner = owner;
		this.item = item;
	}
}
