/*
 * Orders sheet builders by their form captions using a locale-aware Collator; FormLayout sorts
 * with it first, and that order seeds the sort keys.
 */
package app.designer.form;

import java.text.Collator;
import java.util.Comparator;

class CollatorComparator implements Comparator {
	final FormLayout layout;
	private final Collator collator;

	CollatorComparator(FormLayout layout, Collator collator) {
		this.layout = layout;
		this.collator = collator;
	}

	public int compareNames(SheetBuilder left, SheetBuilder right) {
		return collator.compare(left.spec.captionField.getValue(),
				right.spec.captionField.getValue());
	}

	@Override
	public int compare(Object left, Object right) {
		// Anything other than a SheetBuilder fails the cast.
		return compareNames((SheetBuilder) left, (SheetBuilder) right);
	}
}
