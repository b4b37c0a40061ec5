/*
 * Holds a thumbnail of the selected entry. showEntry asks the registered providers for one whose
 * extension ends the lowercased name and stores the result, and onPaint stretches it over the
 * whole widget.
 */
package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;

/**
 * Shows a thumbnail of the selected file, made by the first registered provider that knows its
 * extension.
 */
class FileListView extends ContainerWidget {
	final FolderDialog owner;
	ThumbnailProvider[] handlers;
	Drawable icon;

	FileListView(FolderDialog owner, Layer layer) {
		super(owner, layer);
		this.owner = owner;
	}

	void registerHandlers(ThumbnailProvider[] providers) {
		handlers = providers;
	}

	void clearIcon() {
		icon = null;
		requestRepaint();
	}

	void showEntry(FileEntry entry) {
		Drawable found = null;
		if(handlers != null && entry != null && !entry.isDirectory()) {
			String name = entry.name.toLowerCase();
			// After a thumbnail is found, later matches are skipped, so provider order decides. A
			// directory, a null entry or no providers clears the icon.
			for(ThumbnailProvider p: handlers)
				for(String x: p.extensions)
					if(found == null && name.endsWith("." + x))
						found = p.createThumbnail(theme, entry);
		}
		icon = found;
		requestRepaint();
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		if(icon != null)
			icon.draw(g, 0, 0, width, height);
	}
}
