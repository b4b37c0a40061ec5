package app.ui;

import app.graphics.TextItem;

/**
 * A tooltip as a pointer handler sees it: its text and whether it is on screen.
 */
public class TooltipInfo {
	final TextItem content;
	final boolean shown;

	public TooltipInfo(TextItem content, boolean shown) {
		this.content = content;
		this.shown = shown;
	}

	public boolean isShown() {
		return shown;
	}

	public TextItem content() {
		return content;
	}
}
