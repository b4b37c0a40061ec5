/*
 * Sorts Binding objects by ascending position; Scope.resolveBindings uses it to put bindings in
 * level order.
 */
package app.data;

import java.util.Comparator;

class OrderComparator implements Comparator
{
	final Scope scope;

	OrderComparator(Scope scope)
	{
		this.scope = scope;
	}

	public int compareBindings(Binding c1, Binding c2)
	{
		return (c1.position == c2.position) ? 0 : (c1.position < c2.position) ? -1 : 1;
	}

	/**
	 * Both arguments must be Binding objects.
	 */
	@Override
	public int compare(Object o1, Object o2) { return compareBindings((Binding)o1, (Binding)o2); }
}
