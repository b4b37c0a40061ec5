/*
 * Check box callback: onToggled must be implemented, onChanged does nothing by default.
 */
package app.ui;

public abstract class CheckListener{
	
	public void onChanged(final CheckBox box){};
	
	public abstract void onToggled(final CheckBox box);
}
