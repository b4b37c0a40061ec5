package app.ui;

import app.ui.base.Trigger;

/**
 * Show and implement event when a SelectList is reset to its saved selection.
 */
class SelectListReset extends Trigger
	{
	/**
	 * act only restores the index and notifies through onSelectionMoved, the same message as a
	 * user move. It does not request a repaint.
	 */
	final SelectList owner; // list implementation.

	SelectListReset(SelectList sl)
		{
		this.owner = sl;
		}

	/**
	 * Decide whether the reset is enabled.
	 * 
	 * @return true if the reset function is active
	 */
	@Override
	public boolean isEnabled()
		{
		// true if the selection differs from the saved one
		return (this.owner.selectedIndex != this.owner.savedIndex);
		}

	/**
	 * Restore the saved selection of the list.
	 */
	@Override
	public void act()
		{
		// perform 'reset'
		this.owner.selectedIndex = this.owner.savedIndex;

		// send message to listener if present
		if (this.owner.listener != null)
			this.owner.listener.onSelectionMoved(this.owner);
		}
	}
