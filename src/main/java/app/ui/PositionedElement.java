/*
 * An overlay view with its own rectangle inside a parent container; it registers itself with the
 * parent on construction and, when given a layout layer, passes itself to that layer's draw.
 * Position is kept relative to the parent, so the screen location adds the parent's screen
 * location and toLocal subtracts this element's offset. Visibility gates hit testing and the
 * intersection check, and changing it repaints the parent and forwards the new state to the layer.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;

public abstract class PositionedElement extends AbstractView {

    ContainerWidget parent;
    Layer layoutOwner;
    int x, y, width, height;
    boolean visible;

    public PositionedElement(ContainerWidget parent, Layer layoutOwner) {
        this.parent = parent;
        this.layoutOwner = layoutOwner;
        // parent must not be null, since addOverlay is called on it before any other setup.
        parent.addOverlay(this);
        this.visible = true;
        if (layoutOwner != null) {
            layoutOwner.draw(this);
        }
    }

    @Override
    public ContainerWidget getParent() {
        return parent;
    }

    @Override
    public BaseWindow getWindow() {
        return parent.getWindow();
    }

    @Override
    protected void setRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Point2 getLocationOnScreen() {
        // The absolute position is the parent's screen position plus this element's offset.
        Point2 offset = parent.getLocationOnScreen();
        return new Point2(offset.x + x, offset.y + y);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setActive(boolean visibility) {
        // Does nothing when visibility is unchanged, so repeated calls cause no repaint.
        if (this.visible != visibility) {
            this.visible = visibility;
            if (layoutOwner != null) {
                layoutOwner.setActive(visibility);
            }
            parent.requestRepaint();
        }
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    public boolean contains(Point2 point) {
        // Right and bottom edges are exclusive: with x 10 and width 20, x 29 hits and x 30 misses.
        if (visible && x <= point.x && point.x < x + width && y <= point.y && point.y < y + height) {
            return true;
        }
        return false;
    }

    public boolean intersects(int maxWidth, int maxHeight) {
        // An element at x -20 with width 20 still counts, since x + width equals 0.
        if (visible && x + width >= 0 && y + height >= 0 && x < maxWidth && y < maxHeight) {
            return true;
        }
        return false;
    }

    public abstract void draw(GraphicsPainter g, Theme theme, int ax, int ay);

    public void invalidate() {
        parent.requestRepaint();
    }

    public Point2 toLocal(Point2 location) {
        // A point (50, 40) with x 10 and y 15 becomes (40, 25).
        return new Point2(location.x - x, location.y - y);
    }
}
