package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.Length;

/**
 * Draws an icon centred in a cell. resolveIcon returns null here, so nothing is drawn unless a
 * subclass overrides it.
 */
public class CellIconPainter {
	Length textFactory;
	boolean fitToCell;

	public CellIconPainter(Length iconFactory) {
		this.textFactory = iconFactory;
		fitToCell = false;
	}

	public CellIconPainter setFitToCell() {
		fitToCell = true;
		return this;
	}

	/**
	 * Returns an icon to draw in the cell.
	 *
	 * @param item the model value
	 * @return icon or <code>null</code>
	 */
	public Drawable resolveIcon(Object item) {
		return null;
	}

	public void paintIcon(GraphicsPainter painter, Theme theme, int x, int y, int w, int h, Object value, boolean right) {
		Drawable drawable = resolveIcon(value);
		if (drawable != null) {
			// With fitToCell, the size is the smaller cell side minus twice the descent. For
			// example, a 40×24 cell with descent 4 gives 16.
			int iconSize = fitToCell ? Math.min(w, h) - painter.getDescent() * 2 : theme.sizes.iconSize.pixels();
			drawable.draw(painter, x + (w - iconSize) / 2, y + (h - iconSize) / 2, iconSize, iconSize);
		}
	}
}
