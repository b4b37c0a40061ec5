/*
 * A drawable that shows a themed image when the theme has one under its name, and otherwise
 * centred text. onLoad must run before draw for theme values to apply: it picks the image, the
 * label colour and size, and for a glyph index replaces the text with the theme's glyph.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.ui.base.Length;

public class TextLabel extends Drawable {

    Drawable image;
    String name;
    TextItem text;
    int textColor, iconIndex;
    Length textSize;

    public TextLabel(String name, int glyphIndex) {
        this(name, "");
        // A non-negative index makes onLoad swap the empty text for a theme glyph; the other
        // constructors leave -1.
        this.iconIndex = glyphIndex;
    }

    public TextLabel(String name, char icon) {
        this(name, Character.toString(icon));
    }

    /**
     * Create a new label
     *
     * @param name name key used to look up an icon for this label
     * @param text default text to show if icon is not found
     */
    public TextLabel(String name, String text) {
        this.name = name;
        this.text = new TextItem(text);
        this.textColor = 0x808080;
        this.textSize = Length.ofPoints(0.2);
        this.iconIndex = -1;
    }

    @Override
    public void onLoad(Theme theme) {
        this.image = theme.hasDrawable(this.name)
                ? theme.getDrawable(this.name) : null;
        this.textColor = theme.labels.labelColor;
        this.textSize = theme.sizes.textSize;
        if (this.iconIndex >= 0) {
            this.text = theme.glyphs.getGlyph(this.iconIndex);
        }
    }

    @Override
    public void draw(GraphicsPainter g, int x, int y, int width, int height) {
        if (this.image == null) {
            g.saveState();
            g.setFontSize(this.textSize.pixels());
            g.setStrokeColor(this.textColor);
            // Width 100 and text width 40 start the text at x + 30.
            int px = x + (width - g.textWidth(this.text)) / 2;
            // The baseline centres the glyph box: height 40, ascent 12 and descent 4 give y + 24.
            int py = y + (height + g.getAscent() - g.getDescent()) / 2;
            g.drawText(this.text, px, py);
            g.restoreState();
        } else {
            this.image.draw(g, x, y, width, height);
        }
    }
}
