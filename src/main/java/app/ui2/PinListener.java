package app.ui2;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

class PinListener extends FileLoader
{
	final PinAction action;
	PinListener(PinAction action)
	{
		this.action = action;
	}

	public void load(FileEntry entry)
	{
		action.form.openPath("file://"+entry.getPath());
	}
}
