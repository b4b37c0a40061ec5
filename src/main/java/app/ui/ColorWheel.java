package app.ui;

import app.graphics.Bitmap;
import app.graphics.BoundingBox;
import app.graphics.ColorUtil;
import app.graphics.GraphicsPainter;
import app.graphics.HslColor;
import app.graphics.LinearFill;
import app.grid.AnchorPlacement;
import app.ui.base.Length;
import app.ui.base.THColor;

/**
 * HSL picker dialog: a hue/saturation wheel, a lightness slider and a column of recent colors. One
 * instance is reused across openings.
 */
public class ColorWheel extends DialogWindow {

	static final int RECENT_LIMIT = 10;
	static final double DEFAULT_RADIUS = 0.35;
	/**
	 * Slider gradient positions for black, the full-lightness-0.5 color and white.
	 */
	static final float[] STOPS = {0, 0.5f, 1};

	static ColorWheel instance;

	// pre-rendered color wheel image
	Bitmap wheelImage;

	AnchorPlacement view;

	// source for selection event
	ColorSelector listener;

	HslColor selected;

	// sizes of margin, border, handles and sidebar
	Length marginSize;
	Length borderSize;
	Length handleSize;
	Length sidebarWidth;
	// radius of the wheel image in pixels
	int radius;

	// recent colors shown in the sidebar (-1 for empty)
	int[] recentColors;

	// special colours pinned to the start of recent map
	int[] pinnedColors;

	public ColorWheel() {
		super(BaseWindow.getInstance(),
				new AnchorPlacement().setMargin(Length.ofPoints(.03)));

		this.setBackground(new THColor());

		this.view = (AnchorPlacement)registrar;

		this.marginSize = Length.ofPoints(0.25);
		this.handleSize = Length.ofPoints(0.13);
		this.sidebarWidth = Length.ofPoints(0.35);
		this.borderSize = Length.ofPoints(0.03);
		this.selected = new HslColor();
		// set white/black as pinned entries
		this.pinnedColors = new int[3];
		// Pinned colors survive between openings; the selected color cascades in at the front.
		this.pinnedColors[0] = 0xffffff;
		this.pinnedColors[1] = 0x000000;
		// -1 marks a free pinned slot.
		this.pinnedColors[2] = -1;

		// recent colors may have up to 10 distinct values, which
		// either come from clipboard, or the source adapter
		this.recentColors = new int[RECENT_LIMIT];

		// wheel image radius
		this.radius = scale(1.45);

		// generate wheel image based on size
		int k = -1;
		// Odd width so one pixel sits on the center, e.g. radius 100 gives 201 with center index
		// 100.
		int width = (this.radius * 2) + 1;
		int[] pixels = new int[width * width];
		// Only create graphic once, and only for the area within the border
		for(double y = 0.0D; y < width; y++) {
			for(double x = 0.0D; x < width; x++) {

				// get relative pointer location
				double dx = (x - radius) / radius;
				// Normalized so the rim is at distance 1, e.g. x = 0 gives dx = -1.
				double dy = (y - radius) / radius;
				HslColor color = colorAt(dx, dy, 0.0);

				// Pixels outside the wheel stay 0 (fully transparent); inside pixels get full
				// alpha.
				pixels[++k] = color == null ? 0 : color.toRgb() | (255 << 24);
			}
		}

		this.wheelImage = new Bitmap(pixels, width, width);

		// attach the mouse handler to the window
		// Created only for its constructor's effect; no reference is kept.
		new ColorWheelMouseHandler(this, this);
	}
	public static void updateIfShown() {
		// Closes an open wheel; does nothing if it was never created or is hidden.
		if(ColorWheel.instance != null && ColorWheel.instance.isShowing())
			instance.detachDialog();
	}

	public static void show(ComponentPane pane, ColorSelector listener) {
		ColorWheel.showSelected(pane, null, listener);
	}

	public static void showSelected(ComponentPane pane,
			BoundingBox drawContext, ColorSelector listener) {
		// Created lazily; later calls reuse it, keeping its pinned colors.
		if(ColorWheel.instance == null)
			ColorWheel.instance = new ColorWheel();

		ColorWheel.instance.open(pane, drawContext, listener);
	}

	public void open(ComponentPane pane, BoundingBox drawContext, ColorSelector listener) {
		// State rebuild happens under the dialog lock; show runs after it is released.
		synchronized(this.getLock()) {

			this.listener = listener;

			// pick up the picker's selected color
			int primary = listener.getSelectedColor();
			// Negative means no color; the previous selection is then kept.
			if(primary >= 0)
				this.selected = new HslColor(primary);

			// recall any recently used colors (previous saved colors
			// as well as working colors)
			int[] recent = listener.getRecentColors();

			// reset recent colors
			int n, i = 0;
			// -1 marks an empty slot, skipped by onPaint except for slot 0.
			for(n = 0; n < this.recentColors.length; n++)
				this.recentColors[n] = -1;

			// keep the first place free if it is a no-format option
			if(recent != null && recent.length > 0) {
				// A negative first entry keeps slot 0 empty, which paints as a cross and clears
				// the color when tapped.
				if(recent[0] < 0) {
					i = 1;
				}
			}

			// add the selected color to the pinned colours (if it is
			// distinct from them)
			if(primary >= 0) {
				// E.g. [white, black, -1] with red becomes [red, white, black]; the last pinned
				// entry drops off.
				if(ColorWheel.isDistinctFromAll(primary, this.pinnedColors)) {
					// add the first of the new colors, and cascade down
					for(n = this.pinnedColors.length - 2; n >= 0; n--) {
						this.pinnedColors[n + 1] = this.pinnedColors[n];
					}
					this.pinnedColors[0] = primary;
				}
			}
			for(n = 0; n < this.pinnedColors.length; n++) {
				if(this.pinnedColors[n] >= 0) {
					this.recentColors[i++] = this.pinnedColors[n];
				}
			}

			if(recent != null) {
				for(n = 0; n < recent.length; n++) {
					// Stop once all RECENT_LIMIT slots are used.
					if(i >= this.recentColors.length)
						break;
					if(recent[n] >= 0) {
						// Append if distinct from existing colors
						if(ColorWheel.isDistinctFromAll(recent[n], this.recentColors)) {
							this.recentColors[i++] = recent[n];
						}
					}
				}
			}

			// test clipboard text for copyable color
			String string = ClipboardUtil.getText().trim();
			// Accepts forms like "#1a2b3c;" (8 chars), reduced below to 6 hex digits.
			if(string.length() >= 6 && string.length() < 10) {
				if(string.startsWith("#")){
					string = string.substring(1);
				}
				if(string.endsWith(";")) {
					string = string.substring(0, string.length() - 1);
				}
				if(string.length() == 6) {
					try {
						final int value = Integer.parseUnsignedInt(string, 16);
						// only append if in rgb range and distinct
						if(value >= 0 && value <= 0xffffff) {
							if(ColorWheel.isDistinctFromAll(value, this.recentColors)) {
								// When full, the clipboard color overwrites the last slot.
								this.recentColors[i < this.recentColors.length ? i++ : this.recentColors.length - 1] = value;
							}
						}
					}catch(NumberFormatException e) {
						// failed to parse color hex string
					}
				}
			}

			// position the dialog
			this.view.placeSizedWithOffset(Length.ofPoints(3.75),
					Length.ofPoints(3.9),	pane, drawContext);
		}

		// add this dialog to root composite
		super.show(pane);
	}

	/**
	 * True only if incoming is at least 0.03 away from every value; an empty array gives true.
	 */
	static boolean isDistinctFromAll(int incoming, int[] values) {
		for(int n = 0; n < values.length; n++) {
			if(ColorUtil.colorDistance(incoming, values[n]) < 0.03) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Get the color at the given position relative to the wheel
	 * center, or null outside the wheel.
	 */
	HslColor colorAt(double x, double y, double tolerance) {

		double distance = Math.sqrt(x* x + y * y);

		// outside the wheel
		if(distance > 1.0F + tolerance) {
			return null;
		}

		// close to center treat as gray
		else if(distance < 0.003) {
			return new HslColor(0.0, 0.0, 0.5);
		}

		// calculate hue from the angle to the x axis
		double hue = Math.acos(x / distance);
		if(y > 0.0f)
			hue = Math.PI * 2 - hue;						// continue the angle past pi for the lower half

		// saturation is the distance; away from the center the
		// lightness gets ripples from two sine waves over the
		// angle and the radius
		final double waves = 6;
		double intensity = 0.5f;	// default mid lightness
		if(distance > 0.11) {
			double turn = Math.sin(hue * waves + distance * 15);
			double mdwc = Math.sin(hue * waves - distance * 15);
			// Squaring six times raises the sine to the 64th power, leaving narrow ripple peaks.
			for(int n = 0; n < 6; n++) {
				turn *= turn;
				mdwc *= mdwc;
			}
			// Each term is at most 1, so lightness stays within 0.5..0.58.
			intensity += (turn + mdwc) * 0.04;
		}

		// 0.15915 ≈ 1/(2π) maps the angle to a hue of 0..1; saturation is the distance.
		return new HslColor(hue * 0.15915, distance, intensity);
	}

	/**
	 * Pass the selection to the listener and repaint
	 */
	void applySelection() {
		int value = this.selected.toRgb();

		if(this.listener != null) {
			this.listener.setSelectedColor(value);
		}

		this.requestRepaint();
	}

	@Override
	public void onPaint(GraphicsPainter painter, int width, int height) {
		painter.setStrokeColor(this.theme.palette.background);
		painter.drawRect(0, 0, width, height);

		// paint border if set
		if(this.theme.palette.insetColor != -1) {
			painter.setStrokeColor(this.theme.palette.insetColor);
			painter.drawInsetRect(0, 0, width, height, -1);
		}

		// Handle and slider use the selected hue and saturation at mid lightness.
		int color = new HslColor(this.selected.hue, this.selected.saturation, 0.5).toRgb();

		// Prepare dims as large as possible
		int margin = this.marginSize.pixels();
		int w = width - margin * 2 - this.sidebarWidth.pixels();
		// Both are derived from width, so the wheel area stays square.
		int h = width - margin * 2 - this.sidebarWidth.pixels();

		// Forced odd so the center is a whole pixel, e.g. 200 becomes 201 with center margin +
		// 100.
		if((w & 0x1) == 0) w++;
		if((h & 0x1) == 0) h++;

		int cX = margin + (w >> 1);
		int cY = margin + (h >> 1);

		int tX = margin;
		int tY = margin;

		int sX = margin;

		int sW = w;

		// paint the color wheel
		painter.drawSprite(this.wheelImage, tX, tY, sW, sW);

		// paint the disk border
		painter.setStrokeColor(this.getBackground().color(this.theme));
		painter.setScale((double)(sW / this.radius + 1));
		painter.drawCircle(cX, cY, sW >> 1);

		// paint the selection handle on the wheel
		double angle = this.selected.hue * Math.PI * 2;

		painter.setScale(1.0);
		// y is subtracted because colorAt mirrors the angle for screen y.
		this.drawHandle(painter, cX + (int)((sW >> 1) * this.selected.saturation * Math.cos(angle)),
				cY - (int)((sW >> 1) * this.selected.saturation * Math.sin(angle)),
				color, true);

		int diameter = this.sidebarWidth.pixels();
		margin = this.handleSize.pixels() + this.borderSize.pixels();
		int y = (height + width - diameter) / 2;

		// paint slider as gradient with bound
		int[] colors = { 0, color, 0xffffff };
		painter.paintWith(new LinearFill(sX, y, sX + sW, y, ColorWheel.STOPS, colors));
		painter.drawRoundRect(sX - margin, y - margin, sW + 2 * margin + 1, 2 * margin + 1, margin);

		// paint slider handle
		this.drawHandle(painter, sX + (int)(sW * this.selected.lightness), y,
				this.selected.toRgb(), true);

		// Paint recent colors as column of color picks
		if(this.recentColors != null) {
			margin = this.handleSize.pixels();

			// E.g. handle radius 8 gives a 20 px step.
			int div = ((5 * margin) >> 1); // spacing of 2.5 radii to include gap
			int startX = width - this.sidebarWidth.pixels() + this.handleSize.pixels();
			int startY = this.marginSize.pixels() + this.handleSize.pixels();

			int x = startX, cy = startY;

			// Empty slots still advance cy, so tap positions in pickRecent line up.
			for(int n = 0; n < this.recentColors.length; n++, cy += div) {
				// empty slots are skipped
				if(this.recentColors[n] < 0) {
					// paint neutral circle for unspecified
					if(n == 0) {
						painter.setFillColor(this.theme.palette.accent);
						painter.drawCircle(x, cy, this.handleSize.pixels());
						painter.setStrokeColor(this.theme.palette.background);
						painter.drawCircle(x, cy, this.handleSize.pixels());
						// draw cross
						int p = this.handleSize.pixels() >> 2;
						painter.drawLine(x - p, cy - p, x + p, cy + p);
						painter.drawLine(x - p, cy + p, x + p, cy - p);
					}
				} else {
					this.drawHandle(painter, x, cy, this.recentColors[n], false);
				}
			}
		}


	}

	@Override
	public void clearDialog() {
		// The listener hears about changes only after the dialog is cleared.
		super.clearDialog();

		// notify the listener
		if(this.listener != null)
			this.listener.onColorChanged();
	}

	/**
	 * Ring in the color, a background ring over it, and a center dot of quarter radius when
	 * filled.
	 */
	private void drawHandle(GraphicsPainter painter, int x, int y, int color, boolean filled) {
		painter.setFillColor(color);
		painter.drawCircle(x, y, this.handleSize.pixels());
		painter.setStrokeColor(this.theme.palette.background);
		painter.drawCircle(x, y, this.handleSize.pixels());
		if(filled) {
			painter.setStrokeColor(this.theme.palette.border);
			painter.drawCircle(x, y, this.handleSize.pixels() >> 2);
		}
	}
}
