/*
 * A selectable element that shows and edits the open map's color, showing ListPanel.COLOR_BASE and
 * ignoring changes when no map is open. Attaching it opens the color wheel over its bounds with
 * itself as the selector. Setting a color refreshes the map's derived colors and this tint, then
 * repaints both the list panel and its owner.
 */
package app.designer;

import app.graphics.ColorUtil;
import app.graphics.GraphicsPainter;
import app.ui.ColorSelector;
import app.ui.ColorWheel;
import app.ui.Theme;

class ColorPicker extends Element implements ColorSelector {
	final ListPanel listPanel;
	int tint;
	int tintStamp;

	ColorPicker(ListPanel listPanel, double x, double y, double w, double h) {
		super(listPanel, x, y, w, h);
		this.listPanel = listPanel;
	}

	/**
	 * Tint is the map color passed to brighten with -32, so it is darker; it is left unchanged
	 * when no map is open.
	 */
	void refreshTint() {
		if (listPanel.owner.canvas.map != null) {
			tint = ColorUtil.brighten(listPanel.owner.canvas.map.color.getValue(), -32);
			tintStamp = 0x20ffffff;
		}
	}

	void draw(GraphicsPainter g, Theme t, int left, int top, int w, int h) {
		g.setFillColor(getSelectedColor());
		g.drawRect(left, top, w, h);

	}

	void attach() {
		ColorWheel.showSelected(listPanel, getBounds(), this);
	}

	boolean isSelectable() {
		return true;
	}

	/**
	 * Falls back to ListPanel.COLOR_BASE when no session is open.
	 */
	public int getSelectedColor() {
		return listPanel.owner.canvas.map == null ? ListPanel.COLOR_BASE : listPanel.owner.canvas.map.color.getValue();
	}

	public void setSelectedColor(int value) {
		if (listPanel.owner.canvas.map != null) {
			listPanel.owner.canvas.map.color.setValue(value);
			listPanel.owner.canvas.map.refreshColors();
			refreshTint();
			listPanel.requestRepaint();
			listPanel.owner.requestRepaint();
		}
	}

	/**
	 * Returns the panel's array itself, so the wheel and the list panel share one recent-colors
	 * array.
	 */
	public int[] getRecentColors() {
		return listPanel.colors;
	}

	public void onColorChanged() {
		listPanel.focusIndex = -1;
		listPanel.requestRepaint();
	}
}
