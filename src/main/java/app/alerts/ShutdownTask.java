package app.alerts;

import app.ui.base.Trigger;

/**
 * Closes the spreadsheet window.
 */
class ShutdownTask extends Trigger
{
	// Arguments
	final SheetSession session;
	private final Trigger next;
	
	
	/**
	 * Creates a new handler.
	 * 
	 * @param session    Open sheet session
	 * @param next    Shutdown trigger 
	 */
	ShutdownTask(SheetSession session, Trigger next)
	{
		this.session = session;
		this.next = next;
	}

	
	/**
	 * Continues shutdown.
	 */
	@Override
	public void act()
	{
		// Set before continuing, so the re-entered close returns true without calling onEnd.
		session.closing = true;
		next.act();
	}
	
}
