package app.ui2;

import app.ui.AbstractView;
import app.ui.Layer;
import app.text.AppSettings;

/**
 * Draws one of the two columns, taking only its half when the split view is shown.
 */
class ColumnLayout extends Layer {

    boolean rightAligned;
    final ConversationView panel;

    ColumnLayout(ConversationView conversationView, boolean segment) {
        panel = conversationView;
        rightAligned = segment;
    }

    @Override
    public void draw(AbstractView view) {
        int x = 0;
        int y = 0;
        int width = this.panel.getWidth();
        // The bottom bar is excluded from the drawable height.
        int height = this.panel.getHeight() - this.panel.barHeight.pixels();
        // with the split view shown, this column only takes its side of the divider
        if (this.panel.showing) {
            // Example: width 800, offset 20 and arrow 10 give midpoint 420, a left column of 0 to
            // 410 and a right column from 430, 370 wide.
            int midpoint = width / 2 + this.panel.offset;
            // Whether this column lands on the left depends on rightAligned matching the
            // auto-layout setting, not on rightAligned alone.
            if (this.rightAligned == AppSettings.isAutoLayout()) {
                x = 0;
                width = midpoint - this.panel.arrowSize.pixels();
            } else {
                x = midpoint + this.panel.arrowSize.pixels();
                width -= x;
            }
        }

        this.drawArea(view, x, y, width, height);
    }
}
