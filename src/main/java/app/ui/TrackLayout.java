/*
 * Scroll-track geometry of a `ScrollPane`: margin, gap and thickness lengths plus pixel bounds.
 * `hitTest` classifies a point as bottom track, side track, content or outside. `updateBounds`
 * puts the track width and the track height plus gap on the left or right side, depending on the
 * host's `hasVisibleBars`.
 */
package app.ui;

import app.graphics.Point2;
import app.ui.base.Length;

public class TrackLayout {

    final ScrollPane host;

    /**
     * Lengths in points, converted to pixels on each use through `pixels()`.
     */
    public Length
            margin,
            gap,
            thickness;

    public int leftBound, rightBound,
                    topBound, bottomOffset;
    public int defaultSize;

    public int offsetX, offsetY, contentHeight, contentWidth, trackWidth, trackHeight;

    public boolean visible;


    TrackLayout(ScrollPane host) {
        this.host = host;
        margin = Length.ofPoints(0.25);
        gap = Length.ofPoints(0.15);
        thickness = Length.ofPoints(0.24);
        // All bounds and track sizes start at 2 pixels, and offsets and content sizes start at 0.
        topBound = leftBound = bottomOffset = rightBound = defaultSize =
                trackWidth = trackHeight = 2;
        offsetX = offsetY = contentHeight = contentWidth = 0;
        visible = true;
    }

    /**
     * The side of the bar gets `trackHeight + gap` and the other side `trackWidth`; which side is
     * the bar side follows `hasVisibleBars`.
     */
    public void updateBounds() {
        if (host.hasVisibleBars()) {
            leftBound = trackWidth;
            rightBound = trackHeight + gap.pixels();
        } else {
            leftBound = trackHeight + gap.pixels();
            rightBound = trackWidth;
        }
    }

    // 4: bottom edge zone, 5: side zone, 1: content area, 0: elsewhere
    public int hitTest(Point2 p) {
        // Bounds are recomputed first, so each test uses the current bar state. A bottom zone
        // exists only when `contentWidth` is positive and a side zone only when `contentHeight` is
        // positive; the bottom zone is tested first and wins in the corner.
        updateBounds();
        int w = host.getWidth(), h = host.getHeight(), thick = thickness.pixels();

        if (contentWidth > 0 && p.y > h - bottomOffset - thick) return 4;

        if (contentHeight > 0) {
            if (host.hasVisibleBars()) {
                if (p.x > w - rightBound - thick) return 5;
            } else {
                if (p.x < leftBound - thick) return 5;
            }
        }
        // Outside the inset rectangle the result is 0; inside it is 1.
        return p.x < leftBound || p.x > w - rightBound ||
                p.y < topBound || p.y >= h - bottomOffset? 0: 1;
    }

    public void resetOffsets() {
        offsetY = offsetX = 0;
    }

    /**
     * Height left above the bottom offset; the gap is also subtracted when the content is wider
     * than the scrollable width, and that width counts as 0 when `contentWidth` is 0.
     */
    public int maxOffset() {
        int scrollWidth = contentWidth > 0? host.getWidth() - host.scrollState.leftBound - host.scrollState.rightBound: 0;
        return host.getHeight() - (contentWidth > scrollWidth? bottomOffset + gap.pixels(): bottomOffset);
    }
}
