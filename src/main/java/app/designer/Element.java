/*
 * Base for a list panel's child widgets, placed by relative coordinates turned into pixels by
 * ListPanel.scale. A negative x or y measures from the host's right or bottom edge. A zero or
 * negative width or height stretches to that edge, less the scaled margin and 1 pixel. Hit tests
 * and bounds use these computed pixels.
 */
package app.designer;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.graphics.Point2;
import app.ui.Theme;

abstract class Element {
	final ListPanel host;
	double relX;
	double relY;
	double relW;
	double relH;
	Element[] children;

	Element(ListPanel host, double x, double y, double w, double h) {
		this.host = host;
		this.relX = x;
		this.relY = y;
		this.relW = w;
		this.relH = h;
	}

	abstract void draw(GraphicsPainter g, Theme t, int left, int top, int w, int h);

	public Outline createNode(int x, int y, int w, int h) {
		Outline p = new Outline();
		BoundingBox r = getBounds();
		p.addRect(r);
		return p;
	}

	void setChildren(Element ...c) {
		this.children = c;
	}

	/**
	 * For example, relX -1 in a host 300 px wide gives 300 - scale(1), measured from the right
	 * edge.
	 */
	int getLeft() {
		return relX < 0 ? (host.getWidth() - ListPanel.scale(-relX)) : ListPanel.scale(relX);
	}

	int getTop() {
		return relY < 0 ? (host.getHeight() - ListPanel.scale(-relY)) : ListPanel.scale(relY);
	}

	/**
	 * A stretched width uses the computed left: host 300, relW -0.5 scaling to 10 and left 20 give
	 * 300 - 10 - 1 - 20 = 269.
	 */
	int getWidth() {
		return relW <= 0 ? (host.getWidth() - ListPanel.scale(-relW) - 1 - getLeft()) : ListPanel.scale(relW);
	}

	int getHeight() {
		return relH <= 0 ? (host.getHeight() - ListPanel.scale(-relH) - 1 - getTop()) : ListPanel.scale(relH);
	}

	boolean isVisible() {
		return true;
	}

	/**
	 * Half-open test, so a point on the right or bottom edge is outside.
	 */
	boolean contains(Point2 point) {
		int l = getLeft();
		int t = getTop();
		return l <= point.x && point.x < l + getWidth() && t <= point.y && point.y < t + getHeight();
	}

	/**
	 * Returns -1 by default for elements without a color; ColorPicker overrides it.
	 */
	public int getSelectedColor() {
		return -1;
	}

	BoundingBox getBounds() {
		return new BoundingBox(getLeft(), getTop(), getWidth(), getHeight());
	}

	boolean isSelectable() {
		return false;
	}

	abstract void attach();
}
