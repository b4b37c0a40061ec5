package app.ui.base;

import app.ui.ComponentPane;

/**
 * Action with no flags that runs the parent's overlay trigger when present and enabled. It marks
 * itself updated only when the trigger ran.
 */
public class SecondPassAction extends FlaggedAction
    {
    public SecondPassAction()
        { super(NO_FLAGS);
        }

    @Override
    public void apply(ComponentPane parent)
        {
    	Trigger b=parent.getOverlay();
        if (b!=null && b.isEnabled())
            { b.act();
            markUpdated();
            }
        }
    }
