package app.designer.form;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders units by form caption with the default-locale collator, so case and accents follow that
 * locale's rules.
 */
class CollatorComparator implements Comparator {
	final FormLayout layout;
	private final Collator collator;

	CollatorComparator(FormLayout layout, Collator collator) {
		this.layout = layout;
		this.collator = collator;
	}

	public int compareNames(SheetBuilder array, SheetBuilder array2) {
		return collator.compare(array.spec.captionField.getValue(),
				array2.spec.captionField.getValue());
	}

	@Override
	public int compare(Object object, Object object2) {
		return compareNames((SheetBuilder) object, (SheetBuilder) object2);
	}
}
