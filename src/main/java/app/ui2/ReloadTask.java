package app.ui2;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;

import java.io.IOException;

/**
 * Loads the image chosen in the preferences' file chooser as the new background.
 */
class ReloadTask extends FileLoader
{
	final ReloadCommand command;
	private final BackgroundManager store;

	ReloadTask(final ReloadCommand command, final BackgroundManager store)
	{
		this.command = command;
		this.store = store;
	}

	@Override
	public void load(FileEntry file) throws IOException
	{
		store.loadImage(file.openInput());
		command.owner.host.refreshPanels();
	}
}
