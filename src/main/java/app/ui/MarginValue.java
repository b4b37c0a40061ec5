/*
 * A padding length equal to the smaller of AppSettings.scaled of the style's scale and a limit set
 * by touch. Until touch runs the limit is 0, so pixels returns at most 0.
 */
package app.ui;

import app.text.AppSettings;
import app.ui.base.Length;

class MarginValue extends Length {
    int margin = 0;
    final BoardStyle style;

    MarginValue(BoardStyle style) {
        this.style = style;
    }

    @Override
    public int pixels() {
        int scaled = AppSettings.scaled(this.style.scale);
        return scaled < this.margin ? scaled : this.margin;
    }

    // Limits the margin to what is left around a single cell
    @Override
    public void touch(int... sizes) {
        if (sizes.length > 0) {
            int width = sizes[0] - this.style.cellWidth.pixels();
            // A single size is used for both width and height. For 300 by 100 with cells 60 by 40
            // and border 2, the limit is 60/2 - 4 = 26.
            int height = sizes[sizes.length < 2 ? 0 : 1] - this.style.cellHeight.pixels();
            this.margin = (width < height ? width : height) >> 1;
            this.margin -= this.style.border.pixels() << 1;
        }

    }
}
