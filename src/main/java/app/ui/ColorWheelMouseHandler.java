package app.ui;

import app.graphics.HslColor;
import app.graphics.Point2;

/**
 * Mouse handler for the color wheel dialog
 */
class ColorWheelMouseHandler extends InputHandler  {

	/**
	 * Zone of the last press: 0 wheel, 1 lightness slider, 2 recent-colors sidebar.
	 */
	int lastZone;
	final ColorWheel wheel;

	ColorWheelMouseHandler(ColorWheel wheel, ComponentPane pane) {
		super(pane);
		this.lastZone = 0;
		this.wheel = wheel;
	}

	@Override
	public void onDown(Point2 dest) {

		// detect pick area by coordinates
		this.lastZone = this.zoneOf(dest);
	}

	@Override
	public void onScroll(Point2 current, Point2 start) {

		// read mouse-down zone and abort if current mouse
		// changes zone
		if(this.lastZone < 2 && this.lastZone == this.zoneOf(current)) {

			// Drags act only in the wheel or slider, and only while the pointer stays in the zone
			// it was pressed in.
			if(this.lastZone == 0) {
				// pick color
				this.pickColor(current);
			}else {
				// set lightness from the slider position
				this.setSaturation(current);
			}
		}
	}

	@Override
	public void onSingleTap(Point2 pt) {
		switch(this.zoneOf(pt)) {
		case 0: pickColor(pt);
			break;
		case 1: setSaturation(pt);
			break;
		case 2: pickRecent(pt);
			break;
		}
	}

	/**
	 * The same boundary value serves as both the sidebar x and the wheel/slider y split.
	 */
	int zoneOf(Point2 pt) {
		int margin = this.wheel.getWidth() - this.wheel.sidebarWidth.pixels();
		if(pt.x > margin)
			return 2;

		return pt.y <= margin ? 0 : 1;
	}

	void pickColor(Point2 pt) {

		int margin = this.wheel.marginSize.pixels();
		// Matches half of w in onPaint, so the center is margin + r.
		int r = (this.wheel.getWidth() - margin * 2 - this.wheel.sidebarWidth.pixels()) >> 1;
		int cx = r + margin, cy = r + margin;

		double dx = (pt.x - cx) / r;
		double dy = (pt.y - cy) / r;

		// 0.2 tolerance accepts taps up to 1.2 radii from the center.
		HslColor color = this.wheel.colorAt(dx, dy, 0.2);
		if(color != null) {
			// Lightness is kept; only hue and saturation change.
			this.wheel.selected.hue = color.hue;
			this.wheel.selected.saturation = color.saturation;
			this.wheel.applySelection();
		}
	}

	/**
	 * Sets lightness from x along the slider, clamped to 0..1.
	 */
	void setSaturation(Point2 pt) {
		int margin = this.wheel.marginSize.pixels();
		double w = this.wheel.getWidth() - margin * 2 - this.wheel.sidebarWidth.pixels();
		this.wheel.selected.lightness = (pt.x - margin) / w;

		if(this.wheel.selected.lightness < 0)
			this.wheel.selected.lightness = 0;
		else if(this.wheel.selected.lightness > 1)
			this.wheel.selected.lightness = 1;

		this.wheel.applySelection();
	}

	void pickRecent(Point2 pt) {
		// find the recent color circle under the pointer
		if(this.wheel.recentColors != null) {
			// Same 2.5-handle-radius spacing as onPaint.
			final int margin = 5 * this.wheel.handleSize.pixels() >> 1;
			final int startX = this.wheel.getWidth() - this.wheel.sidebarWidth.pixels() + this.wheel.handleSize.pixels();
			final int startY = this.wheel.marginSize.pixels() + this.wheel.handleSize.pixels();

			int x = startX;
			int y = startY;

			// squared radius left after the horizontal offset
			int dx = x - (int)pt.x;
			// Negative when the pointer is horizontally outside the circles, so no slot matches.
			int rs = this.wheel.handleSize.pixels() * this.wheel.handleSize.pixels() - dx * dx;

			for(int n = 0; n < this.wheel.recentColors.length; n++, y += margin) {
				int dy = y - (int)pt.y;

				if(dy * dy > rs)
					continue;	// skip to next hypothetical circle

				// Only slot 0 acts when empty; other empty slots end the search.
				if(this.wheel.recentColors[n] < 0) {
					// first slot clears the color and closes
					if(n == 0) {
						// assume NONE (erase format option)
						if(this.wheel.listener != null)
							this.wheel.listener.setSelectedColor(-1);
						this.wheel.detachDialog();
					}
					break;
				}else {
					this.wheel.selected = new HslColor(this.wheel.recentColors[n]);
					this.wheel.applySelection();
					break;
				}
			}
		}
	}
}
