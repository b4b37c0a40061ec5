/*
 * Draws a scale: a horizontal line, a tick at each stop fraction, and, when the fraction is within
 * 0..1, a round thumb with the value text under it, kept inside the width.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.AppSettings;

public class ScaleRenderer {

    int tickInterval;

    ScaleRenderer() {
        tickInterval = 1;
    }

    ScaleRenderer(int interval) {
        // Intervals outside 2..10 fall back to 1.
        tickInterval = interval <= 1 || interval > 10 ? 1: interval;
    }

    public void drawTicks(GraphicsPainter g, Theme t, int x, int y, int w, int h, double[] stops, int selectedStop, TextItem[] labels, double fraction, String value, boolean selected, boolean pSelected) {
        // Nothing is drawn unless the width exceeds the height by more than 4 pixels.
        if (w <= h + 4) return;

        // Full tick length is twice a scaled base unit; the line is moved down half of that.
        int scaleLine = AppSettings.scaled(0.04);
        scaleLine += scaleLine;
        y += scaleLine >> 1;
        //draw common scale line
        g.setStrokeColor(t.accent.ink);
        g.drawLine(x, y, x + w, y);

        //draw stops
        int mode = 0;
        // Ticks are placed at `x + stops[i] * w`. The first, last and selected ticks are full
        // length and the others are half length.
        for (int i = 0; i < stops.length; i++) {
            int xa = x + (int) (stops[i] * w);
            g.drawLine(xa, y, xa, y + (i == 0 || i == selectedStop || i == stops.length - 1?
                    scaleLine: scaleLine >> 1));
            if (mode == 0) mode = tickInterval;
            mode--;
        }

        if (fraction >= 0.0 && fraction <= 1.0) {
            //draw value slider button
            g.setColor(t.markerPaint);
            int thumbSize = (int) (h * SliderControl.thumbRatio);
            int xr = (int) (fraction * w);
            g.setFillColor(t.secondary.ink);
            g.drawCircle(x + xr, y, thumbSize);
            //draw value label text under slider
            int textW = g.stringWidth(value);
            // Centers the text on the thumb, then pushes it back inside 0..w, the left edge
            // winning if the text is wider than the track.
            int tx = xr - textW / 2;
            if (tx + textW > w) tx = w - textW;
            if (tx < 0) tx = 0;
            g.setStrokeColor(pSelected ? t.accent.highlight : t.accent.ink);
            g.drawText(value, x + tx, y + scaleLine + g.getAscent());
        }
    }
}
