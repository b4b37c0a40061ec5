/*
 * Abstract contract for drawable items: an action callback, a width measure for a given height and
 * a height measure for a given width, and two draw calls. Both draw calls take a navigation stack;
 * the full one also takes a widget index, a scroll offset and an extra value.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public abstract class Renderer {
	
	public abstract void onAction();
	
	public abstract int measureWidth(Theme ct, int h);
	
	public abstract int measureHeight(Theme t, int w);
	
	public abstract void drawPartial(NavigationStack back, GraphicsPainter g, Theme ct, int x, int y, int w, int h, boolean highlighted);
	
	public abstract void drawFull(NavigationStack back, GraphicsPainter g, Theme ct, int widgetIndex, int scroll, int x, int y, int w, int h, int extra, boolean highlighted);
}
