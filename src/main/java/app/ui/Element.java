package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;

/**
 * Base class for row items that are drawn in a list and can react to pointer
 * input.
 */
public abstract class Element {
    
    /**
     * Set when a repaint is owed. flushPending clears it, so each time it is set leads to at most
     * one repaint request.
     */
    boolean pending = false;

    /**
     * A method which handles style sheet/theme change
     *
     * @param theme The new style theme
     */
    public void onLoad(Theme theme) {
    }

    /**
     * A method which indicates whether the element is enabled and unlocked or
     * not
     *
     * @return true if element is enabled and can respond to user's interaction,
     * false if element was locked
     */
    public boolean isEnabled() {
        // By default every element can be interacted with. Elements that can be locked override
        // this.
        return true;
    }

    /**
     * A method which returns the preferred height for the element. The
     * GraphicsPainter and active Theme are available as parameters if needed to
     * measure dimension
     *
     * @param graphics the GraphicsPainter used to measure the element
     * @param theme the Theme used to influence dimension measurement
     * @return An int specifying the height in pixels
     */
    public int getPreferredHeight(GraphicsPainter graphics, Theme theme) {
        // By default the painter and theme are ignored and the fixed row height is used.
        return this.getRowHeight();
    }

    /**
     * Measure and return element's row height
     *
     * @return the height value
     */
    public abstract int getRowHeight();

    /**
     * Draws element on the passed graphics item & other details of the draw
     * operation
     *
     * @param g the graphics context on which to draw
     * @param theme the theme used to style edge when drawing
     * @param leftToRight a boolean indicating whether element was disposed from left
     * to right
     * @param x an integer specifying the horizontal shift
     * @param y an integer specifying the vertical shift
     * @param width an integer specifying the width of viewport
     * @param height an integer specifying the height of viewport
     * @param itemHeight an integer specifying the width reserved for the icon
     * column
     */
    public abstract void draw(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int width, int height, int itemHeight);
    
    /**
     * Retrieves the label text associated with the element
     * @return the label text, or null if there is none
     */
    public TextItem getLabelText() {
        // Callers must handle null, which means the element has no label.
        return null;
    }

    /**
     * Handles elements pressed event
     *
     * @param stage the pane showing the element
     * @param x an integer specifying the horizontal shift
     * @param y an integer specifying the vertical shift
     */
    public void onPress(ComponentPane stage, int x, int y) {
    }

    /**
     * Handles elements released event
     *
     * @param stage the pane showing the element
     * @param x an integer specifying the horizontal shift
     * @param y an integer specifying the vertical shift
     */
    public void onRelease(ComponentPane stage, int x, int y) {
    }

    /**
     * Handles elements dragged events
     *
     * @param stage the pane showing the element
     * @param x an integer specifying the horizontal shift
     * @param y an integer specifying the vertical shift
     */
    public void onDrag(ComponentPane stage, int x, int y) {
    }

    /**
     * Handles elements hovered events
     *
     * @param stage the pane showing the element
     * @param x an integer specifying the horizontal shift
     * @param y an integer specifying the vertical shift
     */
    public void onHover(ComponentPane stage, int x, int y) {
    }

    /**
     * Requests a repaint of the given pane if one is pending and clears the
     * pending state.
     *
     * @param itemSource the ComponentPane to repaint
     */
    public void flushPending(ComponentPane itemSource) {
        if (pending) {
            // Cleared before the request, so the flag stays set if the repaint marks the element
            // pending again.
            pending = false;
            itemSource.requestRepaint();
        }
    }

    /**
     * Draw edges of element - to draw dividers on the edges
     *
     * @param g the graphics context on which to draw
     * @param theme the theme used to style edge when drawing
     * @param leftToRight a boolean indicating whether element was disposed from left
     * to right
     * @param x an integer specifying the horizontal shift
     * @param y an integer specifying the vertical shift
     * @param sizeW An int specifying dimension on X-axis
     * @param sizeH An int specifying dimension on Y-axis
     */
    public static void drawSideMarkers(GraphicsPainter g, Theme theme,
            boolean leftToRight, int x, int y, int sizeW, int sizeH) {
        // In right-to-left layout the marker sits on the right edge at x + sizeW. In left-to-right
        // layout it stays at x.
        if (!leftToRight) {
            x += sizeW;
        }
        // The line stops a sixth of the height short at top and bottom. For example, sizeH 30
        // gives innerH 5, so the line runs from y + 5 to y + 25.
        int innerH = sizeH / 6;
        g.setStrokeColor(theme.dividers.dividerColor);
        g.drawLine(x, y + innerH, x, y + sizeH - innerH);
        // -1 means no second colour. Otherwise a second line is drawn one pixel further inside the
        // element, in either direction.
        if (theme.dividers.dividerAltColor != -1) {
            g.setStrokeColor(theme.dividers.dividerAltColor);
            x += leftToRight ? 1 : -1;
            g.drawLine(x, y + innerH, x, y + sizeH - innerH);
        }
    }
}
