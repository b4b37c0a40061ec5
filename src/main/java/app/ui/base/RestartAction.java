package app.ui.base;

import app.ui.ComponentPane;

/**
 * Action flagged to run before children and on hidden panes that calls the parent's updateOpaque.
 */
public class RestartAction extends FlaggedAction
    {
    public RestartAction()
        { super(FLAG_BEFORE_CHILDREN|FLAG_INCLUDE_HIDDEN);
        }

    @Override
    public void apply(ComponentPane parent)
        {
    	parent.updateOpaque();
        }
    }
