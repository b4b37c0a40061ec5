/*
 * Toolbar command that opens the history dialog on the current document's page loader, using the
 * host view it was given as the dialog's window.
 */
package app.ui2;

import app.history.view.HistoryDialog;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class HistoryCommand2 extends LabeledAction
{
	final ToolbarPanel toolbar;
	private final HostView window;
	HistoryCommand2(final ToolbarPanel toolbar, final Drawable icon, final HostView window)
	{
		this.toolbar = toolbar;
		this.window = window;
		super(icon);
	}
	@Override
	public void act() {
		// Without a document there is no page loader, so the command does nothing.
		if( this.toolbar.document!=null ) {
			HistoryDialog.show
			(	this.toolbar.document.getPageLoader(),
				this.window
			);
		}
	}
}
