/*
 * Trigger base that is enabled until disable is called, and nothing here sets it back to true.
 * onValue ignores its argument unless a subclass overrides it.
 */
package app.ui.base;

public abstract class Trigger2
	{
	boolean enabled=true;

	public void onValue(int value)
	    { }

    public boolean isEnabled()
        { return enabled;
        }

    public void disable()
        { this.enabled=false;
        }

	public abstract void fire();
	}
