/*
 * Draws a right-pointing triangle for a BoardStyle: the tip sits at three quarters of the width on
 * the vertical centre, and the base sits at half the width, reaching half the width above and
 * below. The same path is filled, then stroked, with the style's colour filters resolved against
 * the stored theme, and either pass is skipped when its filter is null.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Outline;

class RightArrowRenderer extends Drawable {
    final BoardStyle owner;
    private final Theme theme;

    RightArrowRenderer(BoardStyle style, Theme theme) {
        this.owner = style;
        this.theme = theme;
    }

    @Override
    public void draw(GraphicsPainter painter, int x, int y, int width, int height) {
        int half = width / 2;
        int baseX = x + half;
        int centerY = y + height / 2;
        Outline path = new Outline(x + 3 * width / 4, centerY);
        path.lineTo(baseX, centerY - half);
        path.lineTo(baseX, centerY + half);
        path.closePath();
        if (this.owner.fillColor != null) {
            painter.setFillColor(this.owner.fillColor.color(this.theme));
            painter.drawShape(path);
        }

        if (this.owner.strokeColor != null) {
            painter.setStrokeColor(this.owner.strokeColor.color(this.theme));
            painter.drawShape(path);
        }

    }
}
