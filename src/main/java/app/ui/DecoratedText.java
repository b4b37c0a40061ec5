/*
 * Caches the inner text between theme glyphs 28 and 27, and rebuilds it whenever the inner text's
 * version differs from the version recorded at the last rebuild.
 */
package app.ui;

import app.graphics.TextItem;

/**
 * Text that wraps another text between two theme strings,
 * rebuilt when the inner text changes.
 */

class DecoratedText extends TextItem {
	TextItem inner;
	int innerLength;
	final Theme theme;

	public DecoratedText(Theme theme, TextItem inner) {
		this.theme = theme;
		this.inner = inner;
		rebuild();
	}

	@Override
	public String getText() {
		// innerLength holds the inner version, not a length, so the text is rebuilt once per inner
		// change.
		if(innerLength != inner.version()) rebuild();
		return text;
	}

	public void rebuild() {
		StringBuilder builder = new StringBuilder();
		builder.append(theme.glyphs.getGlyph(28).getText());
		builder.append(inner.getText());
		builder.append(theme.glyphs.getGlyph(27).getText());
		text = builder.toString();

		innerLength = inner.version();
		invalidate();
	}

	@Override
	public int version() {
		// The reported version also changes when the theme's shadow offset changes.
		return theme.shadowOffset + inner.version();
	}
}
