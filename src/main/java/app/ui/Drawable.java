package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.LinearFill;
import app.graphics.Outline;
import app.graphics.TextItem;
import app.text.AppSettings;
import app.ui.base.ColorFilter;

/**
 * Base for anything painted into a given rectangle. It also holds static helpers for theme-styled
 * painting.
 */
public abstract class Drawable {

    public static final int FLAG_ALPHA = 0x01000000;
    /**
     * Shared instance, created on the first getEmpty call.
     */
    private static EmptyDrawable emptyDrawable = null;
    public int padding = 0;

    /**
     * A method which checks for a left to right layout presence
     *
     * @return true if we are in a left to right layout, false if we are not
     */
    public static boolean isLeftToRight() {
        // Left-to-right layout follows the auto layout setting.
        return AppSettings.isAutoLayout();
    }

    /**
     * A method which scales value
     *
     * @param ratio A scaling ratio value
     * @return An int containing the scaled value
     */
    public static int scaleValue(double ratio) {
        return AppSettings.scaled(ratio);
    }

    /**
     * A method which scaling value with minimum size constraint
     *
     * @param ratio a scaling ratio value
     * @param minValue A minimum scaled size value
     * @return An int containing the scaled value
     */
    public static int scaleValue(double ratio, int minValue) {
        return AppSettings.scaledAtLeast(ratio, minValue);
    }

    /**
     * A method which draws a drawable after insetting
     *
     * @param g A graphics context
     * @param x a location on the x-axis
     * @param y location on the y-axis
     * @param width An int containing a width value
     * @param height An int containing a height value
     * @param value An int containing an inset value
     */
    public void drawInset(GraphicsPainter g, int x, int y, int width, int height, int value) {
        // Draws nothing unless a positive size remains. For example, width 10 with value 5 gives
        // inner 10, which is not below 10, so nothing is drawn.
        int inner = 2 * value;
        if (inner < width && inner < height) {
            this.draw(g, x + value, y + value, width - inner, height - inner);
        }
    }

    /**
     * Draws receiver at location specified by x, y values
     *
     * @param g a graphics context on which to draw
     * @param x an integer specifying x-coordinate of the receiver
     * @param y an integer specifying y-coordinate of the receiver
     * @param width An int specifying dimension on X-axis
     * @param height An int specifying dimension on Y-axis
     */
    public abstract void draw(GraphicsPainter g, int x, int y, int width, int height);

    /**
     * An empty method that handles receiver style sheet change
     *
     * @param theme new style theme
     */
    public void onLoad(Theme theme) {
    }

    /**
     * An empty method which handle the reset of receiver when necessary
     */
    public void reset() {
    }

    /**
     * An empty method which gives hint for preferred width if required
     *
     * @return An int containing the preferred width
     */
    public int getPreferredWidth() {
        return 0;
    }

    /**
     * A method that adds a box to a graphics object
     *
     * @param g A graphics context
     * @param state a cell state
     * @param x a location on the x-axis
     * @param y a location on the y-axis
     * @param sizeW An int containing a dimension on the x-axis
     * @param sizeH An int containing a dimension on the y-axis
     */
    public static void drawBox(GraphicsPainter g, CellState state, int x, int y, int sizeW, int sizeH) {
        g.setFillColor(state.x);
        g.drawRect(x, y, sizeW, sizeH);
        // The border goes after the fill so it stays visible.
        drawBorderWithWidth(g, state, x, y, sizeW, sizeH, 0);
    }

    /**
     * A method that draws border to a graphics object
     *
     * @param g A graphics context
     * @param state a cell state
     * @param x a location on the x-axis
     * @param y a location on the y-axis
     * @param w An int containing a dimension on the x-axis
     * @param h An int containing a dimension on the y-axis
     */
    public static void drawBorder(GraphicsPainter g, CellState state, int x, int y, int w, int h) {
        drawBorderWithWidth(g, state, x, y, w, h, 0);
    }

    /**
     * A method that draws a border
     *
     * @param g A graphics context
     * @param state a cell state
     * @param x a location on the x-axis
     * @param y a location on the y-axis
     * @param w An int containing a dimension on the x-axis
     * @param h An int containing a dimension on the y-axis
     * @param t An int containing border width
     */
    public static void drawBorderWithWidth(GraphicsPainter g, CellState state, int x, int y, int w, int h, int t) {
        g.setStrokeColor(state.weight);
        g.drawInsetRect(x, y, w, h, t);
        // -1 means no second colour. Otherwise a second rectangle is drawn with width t - 1.
        if (state.flags != -1) {
            g.setStrokeColor(state.flags);
            g.drawInsetRect(x, y, w, h, t - 1);
        }
    }

    /**
     * The outer colour is at both ends, with gradientEnd across the middle band from 0.42 to 0.58
     * of the height.
     */
    private static final float[] gradientStops = new float[]{0.0f, 0.42f, 0.58f, 1.0f};

    /**
     * A method which draws background gradient. This uses linear gradient.
     *
     * @param g A graphics context
     * @param theme Theme in-use
     * @param x a location on the x-axis
     * @param y a location on the y-axis
     * @param w An int containing a dimension on the x-axis
     * @param h An int containing a dimension on the y-axis
     */
    public static void drawBackgroundGradient(GraphicsPainter g, Theme theme, int x, int y, int w, int h) {
        // A negative gradientEnd means a flat fill.
        if (theme.surface.gradientEnd < 0) {
            g.setFillColor(theme.surface.fill);
        } else {
            int[] stopColors = new int[]{theme.surface.fill, theme.surface.gradientEnd, theme.surface.gradientEnd, theme.surface.fill};
            // The gradient runs vertically from y to y + h and does not vary with x.
            g.paintWith(new LinearFill(0, y, 0, y + h, gradientStops, stopColors));
        }
        g.drawRect(x, y, w, h);
    }

    /**
     * A method which draws background Gradient to a graphics object
     *
     * @param g A graphics context
     * @param theme Theme in-use
     * @param y a location on the y-axis
     * @param h An int containing a dimension on the y-axis
     * @param path the shape to fill
     */
    public static void drawGradientPanel(GraphicsPainter g, Theme theme, int y, int h, Outline path) {
        // Same colour rule as drawBackgroundGradient, but fills the given path.
        if (theme.surface.gradientEnd < 0) {
            g.setFillColor(theme.surface.fill);
        } else {
            int[] stopColors = new int[]{theme.surface.fill, theme.surface.gradientEnd, theme.surface.gradientEnd, theme.surface.fill};
            g.paintWith(new LinearFill(0, y, 0, y + h, gradientStops, stopColors));
        }
        g.drawShape(path);
    }

    /**
     * A method which returns the shared empty drawable
     *
     * @return a drawable
     */
    public static Drawable getEmpty() {
        if (emptyDrawable == null) {
            emptyDrawable = new EmptyDrawable();
        }
        return emptyDrawable;
    }

    /**
     * A method that returns a {@link TextBadge} without text
     *
     * @param theme Theme in-use
     * @param badgeColor An integer value for the badge
     * @param textColor a ColorFilter
     * @return a drawable
     */
    public static Drawable fromColor(
            Theme theme,
            int badgeColor,
            ColorFilter textColor) {
        // A badge with no text and a ratio of -1.
        return new TextBadge(theme, badgeColor, null, textColor, -1);
    }

    /**
     * A method that returns a {@link TextBadge} without text, using a ratio.
     *
     * @param theme Theme in-use
     * @param badgeColor An integer value for the badge
     * @param textColor a ColorFilter
     * @param ratio a ratio value
     * @return a drawable
     */
    public static Drawable fromColor(Theme theme, int badgeColor, ColorFilter textColor, double ratio) {
        return new TextBadge(theme, badgeColor, null, textColor, ratio);
    }

    /**
     * A method that returns a {@link TextBadge} showing a {@link TextItem}
     *
     * @param theme Theme in-use
     * @param content a TextItem
     * @param textColor A ColorFilter
     * @return a drawable
     */
    public static Drawable fromText(Theme theme, TextItem content, ColorFilter textColor) {
        // A badge colour of 0, with text.
        return new TextBadge(theme, 0, content, textColor, -1);
    }

    /**
     * A method that returns a {@link TextBadge} showing a {@link TextItem},
     * using a ratio
     *
     * @param theme Theme in-use
     * @param content a TextItem
     * @param textColor A ColorFilter
     * @param ratio a ratio value
     * @return a drawable
     */
    public static Drawable fromText(Theme theme, TextItem content, ColorFilter textColor, double ratio) {
        return new TextBadge(theme, 0, content, textColor, ratio);
    }
}
