package app.ui2;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

class FileOpenListener extends FileLoader
{
	final OpenFolderCommand command;
	FileOpenListener(OpenFolderCommand command)
	{
		this.command = command;
	}

	public void load(FileEntry entry)
	{
		command.owner.openForm("file://"+entry.getPath());
	}
}
