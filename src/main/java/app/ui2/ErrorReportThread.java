/*
 * Thread whose only job is to call logFailure on the error handler it was given.
 */
package app.ui2;

class ErrorReportThread extends Thread
{
	final ErrorHandler handler;
	
	ErrorReportThread(final ErrorHandler handler)
	{
		this.handler = handler;
		super();
	}
	@Override
	public void run()
	{	this.handler.logFailure();
	}
}
