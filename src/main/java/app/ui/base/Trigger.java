/*
 * An action that can be enabled or disabled; fireIfEnabled calls act only while enabled, which
 * starts true. The label, tooltip and icon hooks return null and isBusy returns false unless
 * overridden.
 */
package app.ui.base;

import app.ui.Drawable;

public abstract class Trigger {
	protected boolean enabled = true;
	public void enable() { enabled = true; }
	public void disable() { enabled = false; }
	public boolean isEnabled() { return enabled; }
	public boolean isBusy() { return false; }
	public void fireIfEnabled() { if ( enabled ) act(); }
	public abstract void act();
	public app.graphics.TextItem label() { return null; }
	public Drawable tooltip() { return null; }
	public app.graphics.TextItem icon() { return null; }
}
