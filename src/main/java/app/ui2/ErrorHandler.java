/*
 * Crash listener that starts a thread named "reptile" to log the failure and then shows the user
 * the unexpected-error message.
 */
package app.ui2;

import app.text.LoggedTask;
import app.filebrowser.MessageBox;

class ErrorHandler extends LoggedTask
{
	final MainScreen screen;
	
	ErrorHandler(final MainScreen screen)
	{
		this.screen = screen;
		super();
	}
	@Override
	public void run() {
		
		final Thread report = new ErrorReportThread(this);
		report.setName("reptile");
		report.start();
		MessageBox.showMessage("notify_unexpected_error");
	}
}
