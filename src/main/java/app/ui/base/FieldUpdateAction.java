/*
 * Action built with FLAG_INCLUDE_HIDDEN that hands its LayoutPass to the parent's onUpdate. It
 * marks itself updated when the pass then reports isBlocked.
 */
package app.ui.base;

import app.ui.ComponentPane;

public class FieldUpdateAction extends FlaggedAction
	{
    LayoutPass update;

	public FieldUpdateAction(LayoutPass update)
		{ super(FLAG_INCLUDE_HIDDEN);
		  this.update=update;
		}

    @Override
    public void apply(ComponentPane parent)
        {
        parent.onUpdate(update);
        if (update.isBlocked()) markUpdated();
        }
	}
