/*
 * A row of equal-width segments for a popup list. Segment 0 is drawn as a dashed empty box and the
 * other segments as status flags. Without a listener the bar has six segments and keeps no
 * selection. With a listener it gains a seventh segment, index MAX_SEGMENTS, and starts its
 * selection from listener.resolve. While the listener is active, the selected flag is repeated in
 * the pad area. Hit testing and drawing both map positions to segments from the leading edge in
 * either direction.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.LineCap;
import app.graphics.TextMetrics;
import app.list.ui.cell.StatusIcon;
import app.text.AppSettings;
import app.ui.ListItem3;
import app.ui.Theme;
import app.ui.base.Length;
import app.ui.base.NoOpAction;
import app.ui.filter.NoFilter;

public abstract class SegmentedBar extends ListItem3 {
    static final int MAX_SEGMENTS = 6;

    Length segmentSize;
    Length iconSize;
    int selectedSegment;
    int segmentCount;
    NoFilter listener;

    public SegmentedBar() {
        super(new NoOpAction());
        segmentSize = Length.ofPoints(0.32);
        iconSize = Length.ofPoints(0.2);
        // Six segments, 0 to 5, and no selection.
        segmentCount = MAX_SEGMENTS;
        selectedSegment = -1;
    }

    public SegmentedBar(NoFilter listener) {
        super(new NoOpAction());
        this.listener = listener;
        segmentSize = Length.ofPoints(0.32);
        iconSize = Length.ofPoints(0.2);
        // The extra segment has index MAX_SEGMENTS, so indices run 0 to 6.
        segmentCount = MAX_SEGMENTS + 1;
        selectedSegment = listener.resolve(MAX_SEGMENTS);
    }

    @Override
    public int measureWidth(Theme theme, TextMetrics metrics) {
        return segmentSize.pixels() * segmentCount;
    }

    @Override
    public void onActivate(boolean leftToRight, int x, int width, int pad) {
        int i = getHoverOffset(leftToRight, x, width, pad);
        if (i >= 0 &&  i < segmentCount) {
            // The selection is stored only in listener mode; the subclass hook runs in both modes.
            if (segmentCount > MAX_SEGMENTS)
                selectedSegment = i;

            // The second argument is true only for index 6, which exists only in listener mode.
            onSegmentSelected(i, i == MAX_SEGMENTS);
        }
    }

    public abstract void onSegmentSelected(int index, boolean fromList);

    @Override
    public int getHoverOffset(boolean leftToRight, int x, int width, int pad) {
        // With 20-pixel segments and pad 10, a left-to-right x of 55 gives (55-10)/20 = 2. Integer
        // division truncates toward zero, so an x up to 19 pixels before the pad also gives 0.
        int i = (leftToRight ? x - pad : width - x - pad) / segmentSize.pixels();

        return i >= 0 && i < segmentCount ? i : -1;
    }

    int segmentOffset(boolean leftToRight, int x, int width, int pad, int i) {
        // Right-to-left layouts count segments from the right edge; for example, segment 0 of
        // width 20 starts at x + width - pad - 20.
        return leftToRight ? x + pad + i * segmentSize.pixels()  :
                x + width - pad - (i + 1) * segmentSize.pixels();
    }

    @Override
    public void drawFilled(GraphicsPainter painter, int bg, boolean leftToRight, int x, int y, int width, int height, int pad, int selectedIndex) {
        painter.setFillColor(bg);
        // Fills only the segment at selectedIndex with the given background colour.
        painter.drawRect(segmentOffset(leftToRight, x, width, pad, selectedIndex), y, segmentSize.pixels(), height);
    }

    @Override
    public void drawItem(GraphicsPainter painter, Theme theme, boolean leftToRight, int x, int y, int width, int height, int pad) {
        int size = iconSize.pixels();
        int inset = (segmentSize.pixels() - size) / 2;
        int top = y + (height - size) / 2;
        float[] dash = new float[2];

        // The dash and the gap have the same scaled length.
        dash[0] = dash[1] = AppSettings.scaled(0.05);
        painter.setStrokeColor(theme.focus.color);
        painter.setStrokeStyle(1.0, LineCap.BUTT, dash, 0.0);
        painter.drawRect(inset + segmentOffset(leftToRight, x, width, pad, 0), top, size, size);

        painter.setScale(1.0, LineCap.ROUND);
        // Flags are drawn for segments 1 to count-1. Segment 6 draws flag 0 with the last argument
        // false, and every other segment passes its own index and true.
        for (int i = 1; i < segmentCount; i++)
            StatusIcon.paintStatusFlag(painter, theme, inset + segmentOffset(leftToRight, x, width, pad, i),
                    top, size, i < MAX_SEGMENTS ? i : 0, i != MAX_SEGMENTS);

        // A selection of 0 or -1 shows nothing. When there is no active listener, painting resets
        // the selection to -1.
        if (selectedSegment > 0) {
            if (listener != null && listener.isActive()) {
                // The flag is centred in the pad at the leading edge and sized to the font ascent.
                int left = leftToRight ? x : x + width - pad;
                int statusSize = painter.getAscent();
                StatusIcon.paintStatusFlag(painter, theme, left + (pad - statusSize) / 2,
                        y + (height - statusSize) / 2, statusSize,
                        selectedSegment < MAX_SEGMENTS ? selectedSegment : 0, selectedSegment != MAX_SEGMENTS);
            } else
                selectedSegment = -1;
        }
    }
}
