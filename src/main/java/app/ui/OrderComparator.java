/*
 * Orders ComponentPane objects by ascending layer, equal layers comparing as 0; the untyped
 * compare casts both arguments to ComponentPane.
 */
package app.ui;

import java.util.Comparator;

class OrderComparator implements Comparator {
	final BaseWindow owner;
	
	OrderComparator(BaseWindow owner) {
		this.owner = owner;
	}
	
	public int compareOrder(ComponentPane o1, ComponentPane o2) {
		return o1.layer == o2.layer ? 0 : o1.layer < o2.layer ? -1 : 1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareOrder((ComponentPane)o1, (ComponentPane)o2);
	}
}
