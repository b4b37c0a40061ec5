/*
 * Positions one popup-style area next to an anchor view, inside the content area of the anchor's
 * window. Size, margin and alignment come from the constructors and setters, and the anchor from
 * setAnchor or the place methods. draw reads all of them fresh on each call, so changes apply on
 * the next draw. Nothing is drawn while the anchor is null.
 */
package app.grid;

import app.graphics.BoundingBox;
import app.graphics.Point2;
import app.text.Alignment;
import app.ui.AbstractView;
import app.ui.BaseWindow;
import app.ui.Layer;
import app.ui.base.Length;

public class AnchorPlacement extends Layer {
    protected Alignment align;
    protected Length width;
    protected Length height;
    protected Length margin;
    protected AbstractView anchor;
    protected BoundingBox anchorOffset;

    public AnchorPlacement() {
        this(null, null, null);
    }

    public AnchorPlacement(Alignment align) {
        this(null, null, align);
    }

    public AnchorPlacement(Length width, Length height) {
        this(width, height, null);
    }

    public AnchorPlacement(Length width, Length height, Alignment align) {
        this.width = width == null ? Length.ofPoints(2.0) : width;
        this.height = height == null ? Length.ofPoints(2.0) : height;
        // CENTER is not kept: null and CENTER both become END, so draw only has to choose between
        // lining up the left edges (begin) and the right edges.
        this.align = (align == null || align == Alignment.CENTER) ? Alignment.END : align;
        this.margin = Length.none();
    }

    public AnchorPlacement setMargin(Length margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Replaces only the anchor and its offset box and keeps the size set earlier, whereas the
     * place methods overwrite width and height as well.
     */
    public void setAnchor(AbstractView anchor, BoundingBox anchorOffset) {
        this.anchor = anchor;
        this.anchorOffset = anchorOffset;
    }

    public void placeAt(int width, int height, AbstractView anchor) {
        placeSizedWithOffset(Length.fixed(width), Length.fixed(height), anchor, null);
    }

    public void placeAtWithOffset(int width, int height, AbstractView anchor, BoundingBox anchorOffset) {
        placeSizedWithOffset(Length.fixed(width), Length.fixed(height), anchor, anchorOffset);
    }
    
    public void placeSized(Length width, Length height, AbstractView anchor) {
        placeSizedWithOffset(width, height, anchor, null);
    }

    public void placeSizedWithOffset(Length width, Length height, AbstractView anchor, BoundingBox anchorOffset) {
        this.width = width;
        this.height = height;
        this.anchor = anchor;
        this.anchorOffset = anchorOffset;
    }

    @Override
    public void draw(AbstractView canvas) {
        if (anchor != null) {
            int marginPx = margin.pixels();
            BaseWindow frame = anchor.getWindow();
            int heightPx = height.pixels();
            int widthPx = width.pixels();
            int frameWidth = frame.getContentWidth();
            int frameHeight = frame.getContentHeight();
            // The anchor's position relative to the window content origin, which is the same
            // coordinate space the frame sizes use.
            Point2 pos = anchor.getLocationOnScreen().subtractPoint(frame.getContentLocation());
            int originLeft = (int) pos.x;
            int originTop = (int) pos.y;
            int totalWidth;
            int totalHeight;
            if (anchorOffset == null) {
                totalWidth = anchor.getWidth();
                totalHeight = anchor.getHeight();
            } else {
                // When an offset box is given, its min corner is added to the anchor position and
                // its size replaces the anchor's size, so the popup lines up with that
                // sub-rectangle.
                originLeft += anchorOffset.getMinX();
                originTop += anchorOffset.getMinY();
                totalWidth = (int) anchorOffset.size.x;
                totalHeight = (int) anchorOffset.size.y;
            }
            // Below the anchor if it fits, else above it, else centered vertically.
            int resolvedTop;
            // Example: frame height 600, popup 100, margin 4, anchor top 550 and height 30: below
            // gives 584, which leaves only 16, so above gives 446. A popup taller than the frame
            // is pinned to the top.
            if (frameHeight < heightPx) {
                resolvedTop = 0;
            } else {
                resolvedTop = originTop + totalHeight + marginPx;
                if (frameHeight - resolvedTop < heightPx) {
                    resolvedTop = originTop - marginPx - heightPx;
                    if (resolvedTop < 0) {
                        resolvedTop = (frameHeight - heightPx) / 2;
                    }
                }
            }
            // Example: frame width 400, anchor left 350 and width 40, popup 100. END gives 290.
            // Begin gives 350, which the right-edge check pulls back to 300. The zero check runs
            // last, so a popup wider than the frame starts at 0.
            int resolvedLeft = align.isBegin() ? originLeft : (originLeft + totalWidth) - widthPx;
            if (resolvedLeft + widthPx > frameWidth) {
                resolvedLeft = frameWidth - widthPx;
            }
            if (resolvedLeft < 0) {
                resolvedLeft = 0;
            }
            drawArea(canvas, resolvedLeft, resolvedTop, width.pixels(), height.pixels());
        }
    }
}
