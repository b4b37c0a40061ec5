/*
 * Maps designer world units to screen pixels: screen = world × pixelsPerUnit + pan offset + half
 * the view size, which puts world origin at the view center. pixelsPerUnit is the DPI-derived
 * baseUnit times scale, and unitsPerPixel is its inverse. The two text fonts are rebuilt with
 * them. padX and padY start at 0, so resize must run with the view size before conversions are
 * centered.
 */
package app.designer;

import app.graphics.Point2;
import app.graphics.TextFont;
import app.text.AppSettings;
import app.ui.ComponentPane;
import app.ui.Theme;

public class ViewTransform {
	static final double SMALL_SCALE_LIMIT = 0.7;
	static final double DEFAULT_SCALE = 1.0;
	static final double ICON_SCALE = 0.8;

	int offsetX = 0;
	int offsetY = 0;
	int padX;
	int padY;
	double scale = DEFAULT_SCALE;
	double baseUnit;
	double pixelsPerUnit;
	double unitsPerPixel;
	TextFont fullImage;
	TextFont smallImage;

	/**
	 * Scale is still 1 here, so pixelsPerUnit equals baseUnit.
	 */
	ViewTransform(Theme t) {
		this.baseUnit = AppSettings.getScaledDpi();
		this.pixelsPerUnit = baseUnit;
		this.unitsPerPixel = 1 / pixelsPerUnit;
		this.fullImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * DEFAULT_SCALE * scale));
		this.smallImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * ICON_SCALE * scale));
	}

	Point2 getOrigin() {
		return new Point2(offsetX + padX, offsetY + padY);
	}

	void updateFrom(ComponentPane pane) {
		resize(pane.getTheme(), pane.getWidth(), pane.getHeight());
	}

	void resize(Theme t, int width, int height) {
		padX = width >> 1;
		padY = height >> 1;
		// Only a changed DPI setting rebuilds the scale and fonts; a plain resize just recenters.
		if (baseUnit != AppSettings.getScaledDpi()) {
			baseUnit = AppSettings.getScaledDpi();
			pixelsPerUnit = baseUnit * scale;
			unitsPerPixel = 1 / pixelsPerUnit;
			this.fullImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * DEFAULT_SCALE * scale));
			this.smallImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * ICON_SCALE * scale));
		}
	}

	/**
	 * Returns true only when the scale or pan was not already at its default.
	 */
	boolean reset(Theme t) {
		if (scale != DEFAULT_SCALE || offsetX != 0 || offsetY != 0) {
			scale = DEFAULT_SCALE;
			offsetY = offsetX = 0;
			pixelsPerUnit = baseUnit;
			unitsPerPixel = 1 / pixelsPerUnit;
			this.fullImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * DEFAULT_SCALE * scale));
			this.smallImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * ICON_SCALE * scale));
			return true;
		}
		return false;
	}

	/**
	 * Zooms while keeping the world point under the cursor at the same pixel. It converts the
	 * point to world units, clamps scale to [0.25, 1], then solves for the new offset. For
	 * example, base 100, scale 1 to 0.5, and a cursor 150 px right of center with no pan give lX
	 * 1.5 and offsetX 150 - 75 = 75. Returns false when clamping leaves the scale unchanged.
	 */
	boolean zoomAt(Theme t, Point2 point, double step, int width, int height) {
		int vcx = width >> 1;
		int vcy = height >> 1;
		double lX = (point.x - offsetX - vcx) / pixelsPerUnit;
		double lY = (point.y - offsetY - vcy) / pixelsPerUnit;
		double oldScale = scale;
		scale *= step;
		if (scale > DEFAULT_SCALE) {
			scale = DEFAULT_SCALE;
		}
		if (scale < 0.25) {
			scale = 0.25;
		}
		if (scale != oldScale) {
			pixelsPerUnit = scale * baseUnit;
			unitsPerPixel = 1 / pixelsPerUnit;
			offsetX = (int) (point.x - lX * pixelsPerUnit) - vcx;
			offsetY = (int) (point.y - lY * pixelsPerUnit) - vcy;
			this.fullImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * DEFAULT_SCALE * scale));
			this.smallImage = new TextFont(t.defaultFont, (int) (t.fonts.size.pixels() * ICON_SCALE * scale));
			return true;
		} else {
			return false;
		}
	}

	Point2 toScreen(Point2 point) {
		return new Point2(point.x * pixelsPerUnit + offsetX + padX, point.y * pixelsPerUnit + offsetY + padY);
	}

	/**
	 * Truncates only the scaled part, so the integer pan terms stay exact.
	 */
	int toScreenX(double x) {
		return (int) (x * pixelsPerUnit) + offsetX + padX;
	}

	int toScreenY(double y) {
		return (int) (y * pixelsPerUnit) + offsetY + padY;
	}

	Point2 toWorld(Point2 point) {
		return new Point2((point.x - offsetX - padX) * unitsPerPixel, (point.y - offsetY - padY) * unitsPerPixel);
	}

	int scaleLength(double d) {
		return (int) (d * pixelsPerUnit);
	}

	double scaleExact(double d) {
		return d * pixelsPerUnit;
	}

	double unscaleLength(int offset) {
		return offset * unitsPerPixel;
	}

	/**
	 * Uses baseUnit only, so the result ignores zoom.
	 */
	int scaleToBase(double d) {
		return (int) (baseUnit * d);
	}

	/**
	 * Below scale 0.7 it returns the smaller of 0.7 × target and maxSize in pixels, e.g. target
	 * 20, maxSize 10 and 50 px per unit give min(14, 500) = 14; otherwise it returns target scaled
	 * to pixels.
	 */
	int fitLength(double target, double maxSize) {
		if (scale < SMALL_SCALE_LIMIT) {
			double limit = target * SMALL_SCALE_LIMIT;
			double projected = maxSize * pixelsPerUnit;
			return (int) (limit < projected ? limit : projected);
		} else {
			return (int) (target * pixelsPerUnit);
		}
	}

	/**
	 * drawItem uses this same 0.7 threshold to switch to single-line row text.
	 */
	boolean isSmall() {
		return scale < SMALL_SCALE_LIMIT;
	}
}
