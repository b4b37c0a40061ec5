/*
 * Item of a list panel: measure gives the item's extent along the list from font metrics, and
 * paint draws the optional icon and the label inside the slot the panel assigns. The panel keeps
 * its layout results in offset, start and length.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextMetrics;

/**
 * Entry of a ListPanel2: the pane it activates, a label and an optional icon.
 */

public class ListItem4 {
	protected ComponentPane owner;
	protected TextItem label;
	protected Drawable icon;

	int offset, start;
	int length;

	public ListItem4(ComponentPane owner, TextItem label) {
		this(owner, null, label);
	}

	public ListItem4(ComponentPane owner, Drawable icon) {
		this(owner, icon, new TextItem());
	}

	public ListItem4(ComponentPane owner, Drawable icon, TextItem label) {
		this.owner = owner;
		this.icon = icon;
		this.label = label != null ? label : new TextItem();
	}

	public ComponentPane getOwner() {
		return owner;
	}

	public void onSelect() {

	}

	public void onDeselect() {

	}

	/**
	 * @return total length
	 */
	public int measure(TextMetrics tm) {
		int length = tm.getDescent();
		length = label.length() == 0 ? length : length * 2 + tm.textWidth(label);
		// Descent is the padding unit: descent 4, ascent 12 and label width 50 give 58, and an
		// icon adds 20 for 78.
		if(icon != null) length += 2 * tm.getDescent() + tm.getAscent();
		return length;
	}

	/**
	 * Override for custom item paint method.
	 * Default implementation displays icon and label.
	 */
	public void paint(GraphicsPainter painter, Theme theme, int offset, int y, int width, boolean vertical) {
		// In vertical mode content starts one descent after offset; otherwise labelOffset is the
		// right edge and content is laid out leftward.
		int iconSize, drawOffset = painter.getDescent(), labelOffset = vertical ? offset + drawOffset : offset + width - drawOffset - 1;
		if(icon != null) {
			int gap = painter.getDescent();
			iconSize = painter.getAscent() + gap;
			if(vertical) {
				drawOffset = labelOffset;
				labelOffset += iconSize + gap;
			} else {
				drawOffset = labelOffset - iconSize;
				labelOffset -= iconSize + gap;
			}
			// The icon is a square whose top is one ascent above the baseline y.
			icon.draw(painter, drawOffset, y - painter.getAscent(), iconSize, iconSize);
		}

		if(label.length() > 0) {
			painter.setStrokeColor(theme.textColor);
			// In the reverse direction the label is right-aligned by subtracting its width.
			painter.drawText(label, vertical ? labelOffset : labelOffset - painter.textWidth(label), y);
		}
	}
}
