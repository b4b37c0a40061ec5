package app.ui;

/**
 * Message interface for SelectList components.
 */
public abstract class SelectListListener
	{
	/**
	 * Listener information about movement of the selection by the user or by
	 * a reset.
	 * 
	 * @param source containing list
	 */
	public abstract void onSelectionMoved(SelectList source);

	/**
	 * Signal that the selection has been set by the program, by item, caption
	 * or key value.
	 * 
	 * @param source containing list
	 */
	public void onSelectionSet(SelectList source)
		{
		}
	}
