package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Outline;

class LeftArrowRenderer extends Drawable {
    final BoardStyle owner;
    private final Theme theme;

    LeftArrowRenderer(BoardStyle style, Theme theme) {
        this.owner = style;
        this.theme = theme;
    }

    @Override
    public void draw(GraphicsPainter painter, int x, int y, int width, int height) {
        // Left-pointing triangle with its tip at a quarter of the width and its base at half
        // width, spanning half the width above and below y + height/2.
        int half = width / 2;
        int centerY = y + height / 2;
        Outline path = new Outline(x + width / 4, centerY);
        path.lineTo(x + half, centerY - half);
        path.lineTo(x + half, centerY + half);
        path.closePath();
        // The path is filled first and then stroked. A null color skips that pass.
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
