package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.ui.base.Length;
import app.ui.base.NoOpAction;
import app.ui.base.Trigger;

/**
 * Implements a button with an arrow area in its top left corner. The corner
 * and the rest of the button trigger separate actions when clicked.
 */
public class ArrowButton extends ComponentPane {
	public ArrowButton(ContainerWidget parent, Layer parentLayer) {
		this(parent, parentLayer, null, null);
	}

	/**
	 * Creates an arrow button in the given parent.
	 * 
	 * @param parent
	 *            the parent container for the button
	 * @param parentLayer
	 *            the layer of the button
	 * @param bodyAction
	 *            the action for clicking outside the corner area
	 * @param cornerAction
	 *            the action for clicking the corner area
	 */
	public ArrowButton(ContainerWidget parent, Layer parentLayer, Trigger bodyAction, Trigger cornerAction) {
		super(parent, parentLayer);
		// Null actions are replaced by no-op actions.
		this.bodyAction = (bodyAction == null ? new NoOpAction() : bodyAction);
		this.cornerAction = (cornerAction == null ? new NoOpAction() : cornerAction);
		padding = Length.ofPoints(0.02d);
		arrowSize = Length.ofPoints(0.3d);
		hasRoomForArrow = false;
		enabled = true;
		// Created for its effect on this button; the reference is not kept.
		new ArrowButtonListener(this, this);
	}

	public ArrowButton setBodyAction(Trigger bodyAction) {
		synchronized (getLock()) {
			this.bodyAction = (bodyAction == null ? new NoOpAction() : bodyAction);
		}
		return this;
	}

	public ArrowButton setCornerAction(Trigger cornerAction) {
		synchronized (getLock()) {
			this.cornerAction = (cornerAction == null ? new NoOpAction() : cornerAction);
		}
		return this;
	}

	/**
	 * Sets the gap between the corner area and the rest of the button.
	 * 
	 * @param padding
	 *            the padding of arrow area
	 */
	public ArrowButton setPadding(Length padding) {
		this.padding = padding;
		return this;
	}

	public ArrowButton setArrowSize(Length arrowSize) {
		this.arrowSize = arrowSize;
		return this;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns -1 for a point in the corner area, 0 for a point in the gap and
	 * 1 for a point in the rest of the button.
	 */
	protected int areaAt(Point2 p) {
		// hasRoomForArrow is set by onPaint, so before the first paint every point hits the rest
		// of the button.
		if (hasRoomForArrow && isEnabled()) {
			final int cornerSize = arrowSize.pixels();
			final int arrowTotal = cornerSize + padding.pixels();
			if (p.x < arrowTotal && p.y < arrowTotal) {
				// Distances are measured from the top-left corner: a quarter disc of radius
				// cornerSize, then a ring out to cornerSize plus padding. With 20 and 4, (15, 10)
				// gives 325 < 400 and lands in the corner, and (18, 12) gives 468 < 576 and lands
				// in the gap.
				final double d2 = p.x * p.x + p.y * p.y;
				if (d2 < cornerSize * cornerSize) {
					return -1;
				} else if (d2 < arrowTotal * arrowTotal) {
					return 0;
				}
			}
		}
		return 1;
	}

	@Override
	public TextItem hitTest(Point2 p) {
		final int area = areaAt(p);
		// The gap hits nothing.
		return (area < 0 ? cornerAction.icon() : (area > 0 ? bodyAction.icon() : null));
	}

	private Outline buildTrianglePath(int padding) {
		final int dim = arrowSize.pixels();
		// padding insets the shape; onPaint uses 0 for the fill, 1 for the shade and 2 for the
		// clip.
		final int ccint = (int) (dim * 0.55) - padding;
		final Outline p = new Outline(padding, padding);
		p.lineTo(dim - padding, padding);
		p.curveTo(dim - padding, ccint, ccint, dim - padding, padding, dim - padding);
		p.lineTo(padding, padding);
		p.closePath();
		return p;
	}

	/**
	 * Creates the outline of the button without its corner area.
	 * 
	 * @param padding
	 *            the offset before left and top edges
	 * @param width
	 *            the width of the cover
	 * @param height
	 *            the height of the cover
	 * @return the outline of the button without the corner area
	 */
	private Outline buildBorderPath(int padding, int width, int height) {
		final int edgeLen = arrowSize.pixels() + this.padding.pixels();
		final int ccint = (int) (edgeLen * 0.55);
		final Outline btn = new Outline(edgeLen + padding, padding);
		btn.lineTo(edgeLen + padding, padding);
		btn.lineTo(width - padding - 1, padding);
		btn.lineTo(width - padding - 1, height - padding - 1);
		btn.lineTo(padding, height - padding - 1);
		btn.lineTo(padding, edgeLen + padding);
		btn.curveTo(ccint, edgeLen + padding, edgeLen + padding, ccint, edgeLen + padding, padding);
		btn.closePath();
		return btn;
	}

	@Override
	public void onPaint(GraphicsPainter g, int w, int h) {
		final int dim = arrowSize.pixels() - 4;
		// The corner is drawn only if both sides exceed arrowSize + 12, so arrowSize 30 needs more
		// than 42 pixels.
		final int widthOk = dim + 4 * 4;
		hasRoomForArrow = widthOk < w && widthOk < h;
		if (hasRoomForArrow && isEnabled()) {
			final Outline btn = buildBorderPath(0, w, h);
			final Outline tri = buildTrianglePath(0);
			/* Draw regular when not hovered, highlighted at mouseover: */
			g.setFillColor(hoverArea < 0 ? theme.button.highlight : theme.button.background);
			g.drawShape(tri);
			g.setFillColor(hoverArea > 0 ? theme.button.highlight : theme.button.background);
			g.drawShape(btn);
			// Borders are drawn over both fills.
			g.setStrokeColor(theme.button.border);
			g.drawShape(tri);
			g.drawShape(btn);
			// A shade of -1 means no shade.
			if (theme.button.shade != -1) {
				g.setStrokeColor(theme.button.shade);
				g.drawShape(buildTrianglePath(1));
				g.drawShape(buildBorderPath(1, w, h));
			}

			if (cornerAction.tooltip() != null) {
				g.clipToShape(buildTrianglePath(2));
				cornerAction.tooltip().draw(g, 2, 2, dim, dim);
				g.restoreClip();
			}
			if (bodyAction.tooltip() != null) {
				// Body content is inset by the padding and clipped to the outline without the
				// corner.
				final int pad = 2 + padding.pixels();
				g.clipToShape(buildBorderPath(pad, w, h));
				bodyAction.tooltip().draw(g, pad, pad, w - 2 * pad, h - 2 * pad);
				g.restoreClip();
			}
		} else {
			// Without room for the corner, the button is drawn as one plain area.
			g.setFillColor(hoverArea > 0 ? theme.button.highlight : theme.button.background);
			g.drawRect(0, 0, w, h);
			g.setStrokeColor(theme.button.border);
			g.drawRect(0, 0, w, h);
			if (theme.button.shade != -1) {
				g.setStrokeColor(theme.button.shade);
				g.drawInsetRect(0, 0, w, h, -1);
			}

			if (bodyAction.tooltip() != null) {
				final int pad = 2 + padding.pixels();
				g.clipRect((double) pad, (double) pad, (double) (w - 2 * pad), (double) (h - 2 * pad));
				bodyAction.tooltip().draw(g, pad, pad, w - 2 * pad, h - 2 * pad);
				g.restoreClip();
			}
		}
	}

	protected Trigger bodyAction, cornerAction;
	protected Length padding, arrowSize;
	protected int hoverArea;
	protected boolean enabled;
	private boolean hasRoomForArrow;
}
