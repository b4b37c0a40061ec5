/*
 * One entry of a linked brush-state stack: font, stroke, color and fill mode, plus cached values
 * that let setters skip resending unchanged settings.
 */
package app.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

class DrawState {
    public DrawState parent;
    public boolean filled;
    public boolean colorSet;
    public Color color;
    public int colorValue;
    public int strokeWidthKey;
    public Font font;
    public Stroke stroke;

    public DrawState() {
        this.font = TextFont.getHeadingFont().font;
        this.stroke = GraphicsPainter.defaultStroke;
        this.color = Color.BLACK;
        this.filled = false;
        // Black is rgb 0, matching colorValue, so setStrokeColor(0) does not resend the color.
        this.colorSet = true;
        this.colorValue = 0;
        // -1 equals neither paintPath's key nor any strokePath key for a width of zero or more, so
        // their first call installs a stroke.
        this.strokeWidthKey = -1;
    }

    /**
     * Copies every field and links the parent so restoreState can pop back to it.
     */
    public DrawState(DrawState parent) {
        this.parent = parent;
        this.font = parent.font;
        this.filled = parent.filled;
        this.colorSet = parent.colorSet;
        this.color = parent.color;
        this.colorValue = parent.colorValue;
        this.strokeWidthKey = parent.strokeWidthKey;
        this.stroke = parent.stroke;
    }
}
