package app.ui2;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

class OpenListener extends FileLoader
{
	final ActionItem action;
	OpenListener(ActionItem action)
	{
		this.action = action;
	}

	public void load(FileEntry entry)
	{
		action.form.openForm("file://"+entry.getPath());
	}
}
