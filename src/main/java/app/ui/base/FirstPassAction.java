/*
 * Action with no flags that runs the parent's default overlay trigger when it exists and is
 * enabled.
 */
package app.ui.base;

import app.ui.ComponentPane;

public class FirstPassAction extends FlaggedAction
	{
	public FirstPassAction()
		{ super(NO_FLAGS);
		}

	@Override
	public void apply(ComponentPane parent)
		{
    	Trigger b=parent.getDefaultOverlay();
		if (b!=null && b.isEnabled()) b.act();
		}
	}
