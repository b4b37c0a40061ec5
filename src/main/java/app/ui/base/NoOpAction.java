package app.ui.base;

/**
 * Trigger whose act does nothing; CycleAction uses it to fill an empty list.
 */
public class NoOpAction extends Trigger
	{
	@Override
	public void act()
		{
		}
	}
