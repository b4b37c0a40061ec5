/*
 * Trigger that flips a flag, starting false, on each act and reports it through isBusy. onToggled
 * receives the new state after the flip.
 */
package app.ui.base;

import app.ui.Drawable;

public abstract class ToggleAction extends LabeledAction
    {
	boolean toggled=false;

    public ToggleAction(Drawable handler)
        { super(handler);
        }

    @Override
    public boolean isBusy()
        { return toggled;
        }

    public abstract void onToggled(boolean state);

    @Override
    public void act()
        { toggled=!toggled;
        onToggled(toggled);
        }
    }
