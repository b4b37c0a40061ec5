/*
 * Predicate for NameTable that accepts records whose column text starts with the given text,
 * ignoring case; for example, "ab" matches "Abel".
 */
package app.alerts;

import app.data.Record;
import app.text.StringUtils;
import app.ui.base.Predicate;

class NameFilter extends Predicate {
	final NameTable owner;
	private final String text;

	NameFilter(NameTable owner, String text) {
		super();
		this.owner = owner;
		this.text = text;
	}

	public boolean matches(Record x) {
		return StringUtils.startsWithIgnoreCase(owner.data.getText(x), text);
	}
	
	@Override
	public boolean test(Object o) {
		// The argument must be a Record, or the cast throws.
		return matches((Record) o);
	}
}
