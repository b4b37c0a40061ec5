package app.designer.form;

import java.util.Comparator;

class KeyComparator implements Comparator {
	final FormLayout layout;

	KeyComparator(FormLayout layout) {
		this.layout = layout;
	}

	/**
	 * Compares explicitly rather than subtracting, so large keys cannot overflow the result.
	 */
	public int compareKeys(SheetBuilder left, SheetBuilder right) {
		return left.lastUpdate == right.lastUpdate ? 0
				: left.lastUpdate < right.lastUpdate ? -1
						: 1;
	}

	@Override
	public int compare(Object left, Object right) {
		return compareKeys((SheetBuilder) left, (SheetBuilder) right);
	}
}
