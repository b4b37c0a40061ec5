/*
 * Holds the lengths in points, colour filters and arrow drawables that GridView uses for layout
 * and painting. Scale is 0.5 below a 10-inch screen diagonal, 1.0 below 20 inches and 1.5
 * otherwise, and MarginValue reads it.
 */
package app.ui;

import app.text.ScreenInfo;
import app.ui.base.ColorFilter;
import app.ui.base.Length;

public class BoardStyle {
    public double scale = ScreenInfo.getScreenDiagonalInches() < 10.0 ? 0.5 : (ScreenInfo.getScreenDiagonalInches() < 20.0 ? 1.0 : 1.5);
    public Drawable prevArrow;
    public Drawable nextArrow;
    public Length margin = Length.ofPoints(0.5);
    public Length border = Length.ofPoints(0.07);
    public Length gap = Length.ofPoints(0.5);
    public Length cellWidth = Length.ofPoints(1.7);
    public Length cellHeight = Length.ofPoints(1.1);
    public ColorFilter fillColor = (theme) -> {
        return theme.accent.stroke;
    };
    public ColorFilter strokeColor = (theme) -> {
        return theme.textColor;
    };
    /**
     * pagePadding keeps a reference to this style and reads its scale, cell sizes and border on
     * each call.
     */
    Length pagePadding = new MarginValue(this);

    public BoardStyle(Theme theme) {
        this.prevArrow = new LeftArrowRenderer(this, theme);
        this.nextArrow = new RightArrowRenderer(this, theme);
    }
}
