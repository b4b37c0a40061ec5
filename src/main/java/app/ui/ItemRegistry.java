package app.ui;

import app.ui.base.Trigger;

/**
 * A panel's key shortcuts: BaseWindow asks it for the action of a framework key code.
 */
public interface ItemRegistry {
	/**
	 * Returns the action for the key, or null when the key has none.
	 */
	Trigger onKey(int code, boolean shift, boolean control, boolean alt);
}
