/*
 * Non-interactive decoration in a list panel that shows one randomly picked entry of
 * ListPanel.SYMBOLS, framed by dots and centred horizontally in its box. The pick happens once, in
 * the constructor, so the text stays fixed for the element's lifetime.
 */
package app.designer;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.ui.Theme;

class QuoteElement extends Element {
    final ListPanel              owner;
    ColorPicker         wheel;
    String                  quote;

    QuoteElement(ListPanel panel, ColorPicker colorPicker, double x, double y, double width, double height) {
        super(panel, x, y, width, height);
        this.owner = panel;
        this.wheel = colorPicker;
        // The cast truncates a value below the length, so the index runs from 0 to length − 1.
        this.quote = "\u00b7 \u2022 " + ListPanel.SYMBOLS[(int) (Math.random() * ((double) ListPanel.SYMBOLS.length))] + " \u2022 \u00b7";
    }

    @Override
    void draw(GraphicsPainter painter, Theme theme, int x, int y, int width, int height) {
        painter.setStrokeColor(theme.text.opacity);
        painter.setStrokeColor(theme.textColor);
        painter.drawText(this.quote, x + ((width - painter.stringWidth(this.quote)) / 2), painter.measureRange(y, height));
    }

    @Override // app.designer.Element
    void attach() {
    }

    @Override // app.designer.Element
    boolean contains(Point2 point) {
        // Never contains a point, so hit tests never pick this element.
        return false;
    }
}
