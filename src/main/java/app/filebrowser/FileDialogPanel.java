package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.grid.RatioLayer;
import app.ui.AbstractView;
import app.ui.Layer;
import app.ui.base.Length;
import app.ui.base.Trigger;

/**
 * A dialog panel of a given size, centred in the window, with its title on top. Subclasses place
 * their content in the area given by createPainter.
 */
public class FileDialogPanel extends FrameWindow {
	/** The title; null shows none. */
	protected TextItem title;
	/** Run by Escape in place of the panel's own overlay. */
	protected Trigger escapeAction;
	/** Space between the frame and the content, and between the content rows. */
	protected Length sideMargin = Length.ofPoints(0.1);
	/** Height of the title row. */
	protected Length titleHeight = Length.ofPoints(0.4);

	/**
	 * The size is given later with setMaxSize.
	 */
	public FileDialogPanel(TextItem title) {
		this(Length.ofPoints(2.0), Length.ofPoints(1.2), title);
	}

	public FileDialogPanel(Length width, Length height) {
		this(width, height, null);
	}

	public FileDialogPanel(Length width, Length height, TextItem title) {
		setRegistrar(fitted(width, height));
		this.title = title;
	}

	/**
	 * Centred at the given size, but never larger than the window, so the buttons stay on it.
	 */
	static Layer fitted(Length width, Length height) {
		return new RatioLayer(width, height) {
			@Override
			public void drawArea(AbstractView target, int x, int y, int w, int h) {
				int fw = target.getWindow().getContentWidth(), fh = target.getWindow().getContentHeight();
				super.drawArea(target, Math.max(0, x), Math.max(0, y), Math.min(w, fw), Math.min(h, fh));
			}
		};
	}

	/**
	 * Sets the size of the content; the title row and the margins are added to it.
	 */
	public void setMaxSize(Length width, Length height) {
		setRegistrar(fitted(Length.sum(width, margin, margin, sideMargin, sideMargin),
			Length.sum(height, margin, margin, titleHeight, sideMargin)));
	}

	public void setTitle(TextItem title) {
		this.title = title;
		requestRepaint();
	}

	/**
	 * The content area: the panel below the title, inset by the side margin.
	 */
	public Layer createPainter() {
		return new DialogContentLayout(this);
	}

	/**
	 * Shows the dialog on top of the window's panels.
	 */
	public void showDialog() {
		open();
	}

	/**
	 * Takes the dialog off the window.
	 */
	public void close() {
		update();
	}

	@Override
	public Trigger getOverlay() {
		return escapeAction != null ? escapeAction : super.getOverlay();
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		super.onPaint(g, width, height);
		if(title == null) return;
		String s = title.getText();
		g.setStrokeColor(theme.textColor);
		g.setFontStyle(theme.defaultFont);
		// The title is centred in the title row.
		g.drawText(s, (width - g.stringWidth(s)) / 2,
			margin.pixels() + (titleHeight.pixels() + g.getAscent() - g.getDescent()) / 2);
	}
}
