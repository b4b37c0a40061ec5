/*
 * A tab that names one folder on the dialog's navigation stack. It measures and draws its title in
 * the theme's default font. Entering it tells the owning dialog to list that folder, and leaving
 * does nothing.
 */
package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.ui.Theme;
import app.ui.Widget;

/**
 * One folder on the dialog's navigation stack; entering the tab lists the folder.
 */
class FolderTab extends Widget {
	final FolderDialog owner;
	final FileEntry folder;
	final String title;

	FolderTab(FolderDialog owner, FileEntry folder, String title) {
		super(folder.getPath());
		this.owner = owner;
		this.folder = folder;
		this.title = title;
	}

	@Override
	public int measure(TextMetrics m, Theme t) {
		// The font is set before measuring so the width matches the font that paint uses.
		m.setStyle(t.defaultFont);
		return m.stringWidth(title);
	}

	@Override
	public void paint(GraphicsPainter g, Theme t, int x, int y, int w, int h, boolean highlighted) {
		g.setFontStyle(t.defaultFont);
		g.setStrokeColor(t.textColor);
		g.drawText(title, x, g.measureRange(y, h));
	}

	@Override
	public void onEnter() {
		owner.navigateTo(folder);
	}

	@Override
	public void onExit() {
	}
}
