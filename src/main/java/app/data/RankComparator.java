/*
 * Sorts calculator bindings by ascending position, which propagate packs as level times 65536 plus
 * placement order.
 */
package app.data;

import java.util.Comparator;

class RankComparator implements Comparator
{
	final Scope scope;

	RankComparator(Scope scope)
	{
		this.scope = scope;
	}

	public int compareBindings(Binding c1, Binding c2)
	{
		return (c1.position == c2.position) ? 0 : (c1.position < c2.position) ? -1 : 1;
	}

	/**
	 * Unplaced bindings, at position -1, sort first.
	 */
	@Override
	public int compare(Object o1, Object o2) { return compareBindings((Binding)o1, (Binding)o2); }
}
