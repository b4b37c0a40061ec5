package app.ui;

import app.graphics.GraphicsPainter;

/**
 * Base of scrollable components. Paints a vertical and a horizontal scroll
 * thumb when the content exceeds the visible area.
 */
@SuppressWarnings("serial")
abstract public class ScrollPane extends ComponentPane {
	public ScrollPane(ContainerWidget parent, Layer parentLayer) {
		super(parent, parentLayer);
		new ScrollInputHandler(this, this);
		scrollMode = 0;
		scrollState = new TrackLayout(this);
		updateOpaque();
	}

	@Override
	public void updateOpaque() {
		super.updateOpaque();
		Drawable d;
		// For each axis this uses its own themed drawable, else the shared one, else a default
		// registered as shared so the next lookup reuses it.
		for (int k = 0; k < 2; ++k) {
			String name = (k == HORIZONTAL_AXIS ? SCROLLER_HORIZONTAL : SCROLLER_VERTICAL);
			if (theme.hasDrawable(name)) {
				d = theme.getDrawable(name);
			} else if (theme.hasDrawable(SCROLLER)) {
				d = theme.getDrawable(SCROLLER);
			} else {
				d = new ScrollThumbPainter(this);
				theme.addIcon(SCROLLER, d);
			}
			if (k == HORIZONTAL_AXIS) {
				horizontalBar = d;
			} else {
				verticalBar = d;
			}
		}
	}

	@Override
	void setPointerHandler(InputHandler handler) {
		// Only a ScrollInputHandler becomes the pointer handler; any other is kept as
		// dragListener.
		if (handler instanceof ScrollInputHandler) {
			super.setPointerHandler(handler);
		} else {
			dragListener = handler;
		}
	}

	/**
	 * Indicates whether horizontal scrolling is allowed. Returns true by
	 * default.
	 * 
	 * @return whether horizontal scrolling is allowed
	 */
	protected boolean allowsHorizontal() {
		return true;
	}

	/**
	 * Indicates whether the vertical thumb is placed at the right edge rather
	 * than the left edge.
	 * 
	 * @return whether the vertical thumb is at the right edge
	 */
	protected boolean hasVisibleBars() {
		return isLeftToRight();
	}

	/**
	 * Scrolls the content to the given offsets.
	 * 
	 * @param upperLeftX
	 *            the amount of horizontal scroll
	 * @param upperLeftY
	 *            the amount of vertical scroll
	 */
	protected abstract void scrollTo(int upperLeftX, int upperLeftY);

	/**
	 * Computes the thumb length, proportional to the visible part of the
	 * document and at least three thumb thicknesses unless the track is
	 * shorter.
	 * 
	 * @param trackLen
	 *            the length of the track
	 * @param trackTop
	 *            top or left inset
	 * @param trackBottom
	 *            bottom or right inset
	 * @param documentSpan
	 *            the length of the document
	 * @return the thumb span
	 */
	private int thumbLength(int trackLen, int trackTop, int trackBottom, int documentSpan) {
		// Thumb length is span² / document. Track 200 with insets 10 and 10 gives span 180, and
		// document 720 gives 45; with thickness 10 the minimum is 30, so 45 stays.
		final int thumbTrackSpan = trackLen - (trackTop + trackBottom);
		if (documentSpan <= thumbTrackSpan) {
			return thumbTrackSpan;
		}
		// A non-positive span or document gives 0, after which the minimum, capped at the span,
		// applies.
		int thumbLen = (thumbTrackSpan > 0 && documentSpan > 0 ? thumbTrackSpan * thumbTrackSpan / documentSpan : 0);
		final int minLen = 3 * scrollState.thickness.pixels();
		if (thumbLen <= minLen) {
			thumbLen = (minLen < thumbTrackSpan ? minLen : thumbTrackSpan);
		}
		return thumbLen;
	}

	/**
	 * Computes the thumb offset from the start of the track for the given
	 * scroll position of the document.
	 * 
	 * @param trackLen
	 *            the length of the track
	 * @param trackTop
	 *            top or left inset
	 * @param trackBottom
	 *            bottom or right inset
	 * @param documentSpan
	 *            the length of the document
	 * @param documentStart
	 *            the left or top offset of the document
	 * @return the thumb offset
	 */
	private int thumbOffset(int trackLen, int trackTop, int trackBottom, int documentSpan, int documentStart) {
		final int thumbLen = thumbLength(trackLen, trackTop, trackBottom, documentSpan);
		final int thumbTrackSpan = trackLen - (trackTop + trackBottom);
		final int thumbTravel = thumbTrackSpan - thumbLen;
		final int viewTravel = documentSpan - thumbTrackSpan;
		// With no room to move, or a document shorter than the track, the thumb stays at the
		// start.
		if (thumbTravel < 1 || viewTravel < 0) {
			return 0;
		}
		// documentStart is zero or negative. With travel 135, view travel 540 and start -270, the
		// thumb sits at 67.
		int thumbPos = thumbTravel * -documentStart / viewTravel;
		thumbPos = (thumbPos < 0 ? 0 : (thumbPos > thumbTravel ? thumbTravel : thumbPos));
		return thumbPos;
	}

	/**
	 * Converts a thumb drag distance into a document scroll offset.
	 * 
	 * @param trackLen
	 *            the length of the track
	 * @param trackTop
	 *            top or left inset
	 * @param trackBottom
	 *            bottom or right inset
	 * @param documentSpan
	 *            the length of the document
	 * @param delta
	 *            the drag distance in pixels
	 * @return the scroll offset
	 */
	private int dragOffset(int trackLen, int trackTop, int trackBottom, int documentSpan, double delta) {
		int thumbLen = thumbLength(trackLen, trackTop, trackBottom, documentSpan);
		int thumbTrackSpan = trackLen - (trackTop + trackBottom);
		int viewTravel = documentSpan - thumbTrackSpan, thumbTravel = thumbTrackSpan - thumbLen;
		return (int) (-viewTravel * delta / thumbTravel);
	}

	public void resetScroll() {
		// Clears the drag target. A mode above 1 drops to 1 but stays positive, so the bars still
		// paint.
		CanvasMouseHandler.activeHandler = null;
		if (scrollMode > 0) {
			scrollMode = 1;
		}
	}

	@Override
	public void onPaint(GraphicsPainter g, int w, int h) {
		if (scrollMode > 0) {
			int thumb, gapLen, thumbThickness, visibleLen;
			gapLen = scrollState.gap.pixels();
			// Thumbs are a third of the gap thick.
			thumbThickness = gapLen / 3;
			visibleLen = getHeight() - scrollState.topBound - scrollState.bottomOffset;
			// The vertical thumb shows only when scrollState.contentHeight exceeds the visible height
			// and that height is positive.
			if (scrollState.contentHeight > visibleLen && visibleLen > 0) {
				int bottomInset = (scrollState.contentWidth == 0 ? scrollState.bottomOffset : scrollState.bottomOffset + gapLen);
				// hasVisibleBars puts the thumb at the right inset, otherwise left of leftBound.
				int thumbX = (hasVisibleBars() ? w - scrollState.rightBound + thumbThickness
						: scrollState.leftBound - 2 * thumbThickness);
				thumb = scrollState.topBound + thumbOffset(h, scrollState.topBound, bottomInset, scrollState.contentHeight, scrollState.offsetY);
				int thumbLen = thumbLength(h, scrollState.topBound, bottomInset, scrollState.contentHeight);
				verticalBar.draw(g, thumbX, thumb, thumbThickness, thumbLen);
			}
			if (scrollState.contentWidth > 0) {
				visibleLen = getWidth() - scrollState.leftBound - scrollState.rightBound;
				// The same rule applies horizontally, with scrollState.contentWidth as the content
				// width.
				if (scrollState.contentWidth > visibleLen && visibleLen > 0) {
					thumb = scrollState.leftBound + thumbOffset(w, scrollState.leftBound, scrollState.rightBound, scrollState.contentWidth, scrollState.offsetX);
					int thumbY = h - scrollState.bottomOffset - 2 * thumbThickness;
					int thumbLen = thumbLength(w, scrollState.leftBound, scrollState.rightBound, scrollState.contentWidth);
					horizontalBar.draw(g, thumb, thumbY, thumbLen, thumbThickness);
				}
			}
		}
	}

	public static final String SCROLLER = "scroller", SCROLLER_HORIZONTAL = "scroller_horizontal",
			SCROLLER_VERTICAL = "scroller_vertical";
	private static final int HORIZONTAL_AXIS = 0, VERTICAL_AXIS = 1, THUMB_MIN = 4,
			THUMB_MAX = 5;
	Drawable horizontalBar, verticalBar;
	protected TrackLayout scrollState;

	InputHandler dragListener;
	int scrollMode;
}
