/*
 * A background thread that opens a file source: it records the path and title in the recent list,
 * then builds a TokenAccountAction. With AccessMode.NONE it sends empty credentials straight away;
 * otherwise it binds the action to the login panel and deactivates the main panel and spinner. An
 * IOException goes to form.notifyError.
 */
package app.ui2;

import app.export.FileSource;
import app.export.AccessMode;

import java.io.IOException;

class RequestThread extends Thread
{
	final MainScreen2 form;
	private final String path;
	RequestThread(MainScreen2 form, String path)
	{
		this.form = form;
		this.path = path;
	}

	public void run()
	{
		try
		{
			FileSource source = new FileSource(path);
			form.recentList.record(path, source.getTitle());
			AccountAction action = new TokenAccountAction(form, source);
			if (source.getMode() == AccessMode.NONE) action.send("", "");
			else
			{
				form.loginPanel.bind(action);
				form.mainPanel.setActive(false);
				form.spinner.setActive(false);
			}
		}
		catch (IOException e)
		{
			form.notifyError(e);
		}
		// This is reached after either branch and after an IOException, which marks the open as
		// finished.
		form.openThread = null;
	}
}
