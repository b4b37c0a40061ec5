package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;
import app.ui.base.Length;

/**
 * Fills the rectangle, shrunk by the padding on every side, with a fixed colour or one taken from
 * a theme.
 */
public class FillDrawable extends Drawable {

    int color;
    Theme context;
    ColorFilter colorSource;
    /**
     * This Length hides the int padding field inherited from Drawable.
     */
    Length padding;

    /**
     * Create a new fill with no padding
     *
     * @param color color to fill with
     */
    public FillDrawable(int color) {
        this(color, Length.none());
    }

    /**
     * Create a new fill with padding
     *
     * @param color color to fill with
     * @param padding amount of padding to add around fill
     */
    public FillDrawable(int color, Length padding) {
        // Without a theme, context stays null and the fixed colour is used.
        this.color = color;
        this.padding = padding;
    }

    /**
     * Create a new theme dependent fill with no padding
     *
     * @param theme theme to query for color
     * @param colorSource color source from the theme
     */
    public FillDrawable(Theme theme, ColorFilter colorSource) {
        this(theme, colorSource, Length.none());
    }

    /**
     * Create a new theme dependent fill with padding
     *
     * @param theme theme to query for color
     * @param colorSource color source from the theme
     * @param padding amount of padding to add around fill
     */
    public FillDrawable(Theme theme, ColorFilter colorSource, Length padding) {
        this.context = theme;
        this.colorSource = colorSource;
        this.padding = padding;
    }

    @Override
    public void draw(GraphicsPainter g, int x, int y, int width, int height) {
        // State is saved so the colour set here does not reach the caller.
        g.saveState();
        // Padding applies on both sides. For example, 4 pixels on a width of 50 leaves 42,
        // starting at x + 4.
        int px = this.padding.pixels();
        int twice = px + px;
        // use context if found or fill with direct value
        g.setFillColor(this.context == null || this.colorSource == null
                ? this.color : this.colorSource.color(context));
        g.drawRect(x + px, y + px, width - twice, height - twice);
        g.restoreState();
    }
}
