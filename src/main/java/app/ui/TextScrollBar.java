/*
 * Vertical-only scroller for a TextPanel's viewport: horizontal scroll is always 0, scrollTo is
 * ignored, and y position and content height are read from the viewport.
 */
package app.ui;

import app.graphics.BoundingBox;
import java.awt.Dimension;
import java.awt.Point;

class TextScrollBar extends ScrollerBase {

    TextScrollBar(TextPanel tp, ComponentPane component, ScrollDirection orientation) {
        super(component, orientation);
        owner = tp;
    }

    final TextPanel owner;

    @Override
    public void onInit() {
        fadeCounter = 0;
    }
    
    @Override
    public void scrollTo(int i, boolean flag) {
    }
    
    @Override
    public int getScrollX() {
        return 0;
    }
    
    @Override
    public void scrollToY(int i, boolean flag) {
        // A true flag makes i an absolute y, false makes it a delta subtracted from the current y;
        // the target is clamped to 0 through view height minus extent. At y 100 with view 500 and
        // extent 200, scrollToY(-50, false) gives 150 and scrollToY(400, true) gives 300. An
        // unchanged y resets flinging instead of moving.
        int j = owner.viewport.getViewPosition().y;
        int k = flag ? i : j - i;
        int l = (int)(owner.viewport.getViewSize().getHeight() - owner.viewport.getExtentSize().getHeight());
        if(k < 0)
            k = 0;
        if(k > l)
            k = l;
        if(k == j)
            resetFlinging();
        else
            owner.viewport.setViewPosition(new Point(owner.viewport.getViewPosition().x, k));
    }
    
    @Override
    public int getScrollY() {
        return owner.viewport.getViewPosition().y;
    }
    
    @Override
    public BoundingBox getContentBounds() {
        // The visible extent, inset 2 pixels on each side.
        Dimension dimension = owner.viewport.getExtentSize();
        int i = 2;
        return new BoundingBox(i, i, dimension.getWidth() - (double)(i * 2), dimension.getHeight() - (double)(i * 2));
    }
    
    @Override
    public int getContentWidth() {
        return 0;
    }
    
    @Override
    public int getContentHeight() {
        return (int)owner.viewport.getViewSize().getHeight();
    }
}
