package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;
import app.ui.base.Length;

/**
 * Draws an optional fill and a border, either round the whole rectangle or on selected edges, with
 * an optional inner line in a second colour.
 */
public class BorderDrawable extends Drawable {
    
    /**
     * Edge bits combine with OR. EDGE_ALL is the four edges, and ROUNDED is a separate bit.
     */
    public static final int EDGE_LEFT = 0x0001;
    public static final int EDGE_RIGHT = 0x0002;
    public static final int EDGE_TOP = 0x0004;
    public static final int EDGE_BOTTOM = 0x0008;
    public static final int ROUNDED = 0x0010;
    public static final int EDGE_ALL = 0x000F;

    Theme context;
    int edges;
    ColorFilter fillColor;
    ColorFilter borderColor;
    ColorFilter innerColor;
    Length inset;

    public BorderDrawable(Theme theme, int edges,
            ColorFilter borderColor, ColorFilter innerColor) {
        this(theme, edges, null, borderColor, innerColor);
    }

    public BorderDrawable(Theme theme, ColorFilter fillColor,
            ColorFilter borderColor) {
        // A full border with no inner colour.
        this(theme, EDGE_ALL, fillColor, borderColor, null);
    }

    public BorderDrawable(Theme theme, int edges, ColorFilter fillColor,
            ColorFilter borderColor, ColorFilter innerColor) {
        this.context = theme;
        this.edges = edges;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.innerColor = innerColor;
        this.inset = Length.none();
    }

    public BorderDrawable setInset(Length inset) {
        this.inset = inset;
        return this;
    }

    @Override
    public void draw(GraphicsPainter g, int x, int y, int width, int height) {
        // State is saved so the colours set here do not reach the caller.
        g.saveState();
        int px = this.inset.pixels();

        // retrieve colours from target theme
        int innerRgb = this.innerColor == null
                ? -1 : this.innerColor.color(this.context);

        // Calculate new location after insetting from parent
        int inX = x + px;
        int inY = y + px;
        // The inset applies on both sides. For example, inset 2 on a width of 40 gives 36,
        // starting at x + 2.
        int inWidth = width - 2 * px;
        int inHeight = height - 2 * px;

        // draw the fill first if there is one
        if (this.fillColor != null) {
            g.setFillColor(this.fillColor.color(this.context));
            g.drawRect(inX, inY, inWidth, inHeight);
        }

        // Only exactly EDGE_ALL takes the whole-border branch. EDGE_ALL combined with ROUNDED is
        // drawn edge by edge.
        if (this.edges != EDGE_ALL) {
            boolean rounded;
            int rightEdge, botEdge;
            // The right and bottom edges are the last pixels inside the rectangle.
            rightEdge = inX + inWidth - 1;
            botEdge = inY + inHeight - 1;
            // swap left and right edges when the flag is set, depending on layout direction
            rounded = ((this.edges & ROUNDED) != 0 && !Drawable.isLeftToRight());
            g.setStrokeColor(this.borderColor.color(this.context));
            // draw the outer edge with the border color, then the inside edge
            // with the inner color
            for (int i = 0; i < 2; i++) {
                // calculate size and draw when edge bit is present
                drawHorizontalEdge(g, EDGE_TOP, inX + i, rightEdge - i, inY + i);
                drawHorizontalEdge(g, EDGE_BOTTOM, inX + i, rightEdge - i, botEdge - i);
                // With ROUNDED set in right-to-left layout, the left and right bits are swapped
                // when choosing which vertical edges to draw.
                drawVerticalEdge(g, rounded ? EDGE_RIGHT : EDGE_LEFT, inX + i, inY + i, botEdge - i);
                drawVerticalEdge(g, rounded ? EDGE_LEFT : EDGE_RIGHT, rightEdge - i, inY + i, botEdge - i);
                // Stop when no inner color found
                if (i == 0) {
                    // Pass 0 draws the outer line. Pass 1 draws one pixel further in, and only
                    // when an inner colour exists.
                    if (innerRgb == -1) {
                        break;
                    } else {
                        g.setStrokeColor(innerRgb);
                    }
                }
            }
        } else {
            // for whole border
            g.setStrokeColor(this.borderColor.color(this.context));
            // draw outer rect
            g.drawRect(inX, inY, inWidth, inHeight);

            // -1 means there is no inner colour.
            if (innerRgb != -1) {
                // draw inner rect
                g.setStrokeColor(innerRgb);
                g.drawInsetRect(inX, inY, inWidth, inHeight, -1);
            }
        }
        g.restoreState();
    }

    private void drawHorizontalEdge(GraphicsPainter g, int edge,
            int l, int r, int coord) {
        if ((this.edges & edge) != 0) {
            g.drawLine(l, coord, r, coord);
        }
    }

    private void drawVerticalEdge(GraphicsPainter g, int edge,
            int coord, int t, int b) {
        int t0, b0;

        if ((this.edges & edge) != 0) {
            // A vertical edge extends one pixel past a missing top or bottom edge.
            t0 = (edges & EDGE_TOP) == 0 ? t - 1 : t;
            b0 = (edges & EDGE_BOTTOM) == 0 ? b + 1 : b;
            g.drawLine(coord, t0, coord, b0);
        }
    }
}
