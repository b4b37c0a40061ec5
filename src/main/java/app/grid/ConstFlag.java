/*
 * A BooleanRule that is always active and resolves each input to itself.
 */
package app.grid;

public class ConstFlag extends BooleanRule {
	@Override public boolean isActive() { return true; }
	@Override public boolean resolve( boolean EXPLICIT_ARGS ) { return EXPLICIT_ARGS; }
}
