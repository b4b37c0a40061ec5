/*
 * Orders sheet builders by ascending sortKey, with equal keys comparing as 0; FormLayout sorts
 * with it before running the builders.
 */
package app.designer.form;

import java.util.Comparator;

class KeyComparator implements Comparator {
	final FormLayout layout;

	KeyComparator(FormLayout layout) {
		this.layout = layout;
	}

	public int compareKeys(SheetBuilder left, SheetBuilder right) {
		// Compares directly instead of subtracting, so large shifted keys cannot overflow the
		// result.
		return left.sortKey == right.sortKey ? 0
				: left.sortKey < right.sortKey ? -1
						: 1;
	}

	@Override
	public int compare(Object left, Object right) {
		return compareKeys((SheetBuilder) left, (SheetBuilder) right);
	}
}
