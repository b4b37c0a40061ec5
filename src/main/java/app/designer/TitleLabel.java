/*
 * Title text made of a localized message plus an optional subtitle joined by a dash. version adds
 * the message's own version to a local revision counter. getText rebuilds whenever the message or
 * the subtitle changed since the last build.
 */
package app.designer;

import app.graphics.CounterText;
import app.graphics.TextItem;
import app.text.Messages;

class TitleLabel extends CounterText {
	TextItem titleText;
	String subtitle;
	int cachedKey;
	int revision;

	TitleLabel(String text) {
		super();
		this.titleText = Messages.get(text);
		this.subtitle = "";
		rebuildText();
	}

	public void reset() {
		this.subtitle = "";
		this.revision++;
		rebuildText();
	}

	/**
	 * Stores the version it built for, so getText can tell the text is stale.
	 */
	void rebuildText() {
		this.text = subtitle.length() == 0 ? titleText.getText() : titleText.getText() + " \u2012 " + subtitle;
		cachedKey = version();
		invalidate();
	}

	public void setText(String value) {
		this.subtitle = value;
		this.revision++;
		rebuildText();
	}

	public String getText() {
		if (cachedKey != version()) {
			rebuildText();
		}
		return this.text;
	}

	public int version() {
		return titleText.version() + revision;
	}

}
