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
	public int compareKeys(SheetBuilder arrayList, SheetBuilder arrayList2) {
		return arrayList.lastUpdate == arrayList2.lastUpdate ? 0
				: arrayList.lastUpdate < arrayList2.lastUpdate ? -1
						: 1;
	}

	@Override
	public int compare(Object object, Object object2) {
		return compareKeys((SheetBuilder) object, (SheetBuilder) object2);
	}
}
