/*
 * An abstract yes-or-no test over any object.
 */
package app.ui.base;

public abstract class Predicate {
	public abstract boolean test( Object arg );
}
