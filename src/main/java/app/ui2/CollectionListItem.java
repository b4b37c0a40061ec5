/*
 * A list widget standing for one collection. Entering it asks the session to show the collection,
 * and leaving it resets the collection's tables. measure wraps the group title once and caches at
 * most two lines in titleText and subtitleText. paint reads those cached lines, so it relies on
 * measure having run first. paint draws the icon on a side that depends on auto layout and then
 * draws the text lines clipped beside it.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.alerts.TableState;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.graphics.TextWrapper;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;
import app.ui.Widget;

public class CollectionListItem extends Widget {
    static final double ICON_SCALE = 0.45;

    SheetSession listener;

    TableState collection;
    Drawable renderer;
    TextItem titleText;
    TextItem subtitleText;

    public CollectionListItem(SheetSession listener, TableState collection) {
        // The widget id comes from the source index; for example, index 3 gives "Collection:3".
        super("Collection:" + Integer.toString(collection.getSource().getIndex()));
        this.listener = listener;
        this.collection = collection;
    }

    @Override
    public void onExit() {
        collection.resetTables();
    }

    @Override
    public void onEnter() {
        listener.runAction(loader -> loader.showCollection(collection));
    }

    @Override
    public int measure(TextMetrics metrics, Theme theme) {
        // The lines are built on the first call only, and every later call reuses them.
        if (titleText == null) {
            metrics.setStyle(theme.defaultFont);

            int maxWidth = AppSettings.scaled(1.54);
            // If the width holds fewer than ten spaces, the title is empty and there is no
            // subtitle.
            if (maxWidth < (metrics.getSpaceWidth() * 10)) {
                titleText = new TextItem();
                subtitleText = null;
            } else {
                TextWrapper wrapper = new TextWrapper(collection.getGroupTitle().getText(), metrics);
                // Only the first two wrapped lines are used, so any third or later line is
                // dropped.
                String[] text = wrapper.getAllLines(maxWidth);
                titleText = new TextItem(text.length == 0 ? "" : text[0]);
                subtitleText = text.length < 2 ? null : new TextItem(text[1]);
            }
        }

        // The height is the same whether one or two lines are shown.
        return AppSettings.scaled(2.0500000000000003);
    }

    @Override
    public void paint(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, boolean isSelected) {
        painter.setFontStyle(theme.defaultFont);
        int margin = painter.getDescent();
        int size = AppSettings.scaled(ICON_SCALE);

        // With auto layout the icon sits at the left and x moves past it. Otherwise the icon sits
        // at the right edge. Either way the text width loses the icon size plus the margin.
        if (AppSettings.isAutoLayout()) {
            collection.getIcon().draw(painter, x + margin, y + (height - size) / 2, size, size);
            x += size + margin;
        } else
            collection.getIcon().draw(painter, x + width - size - margin, y + (height - size) / 2, size, size);

        painter.setStrokeColor(theme.textColor);
        width -= size + margin;
        painter.clipRect((double) x, (double) y, (double) width, (double) height);

        if (subtitleText == null)
            drawLabel(painter, x, painter.measureRange(y, height), width, titleText);
        else {
            // Two-line case: the title baseline sits one descent above the middle, and the
            // subtitle sits one full line height below the title.
            y += (height / 2) - painter.getDescent();
            drawLabel(painter, x, y, width, titleText);
            y += painter.getAscent() + painter.getDescent();
            drawLabel(painter, x, y, width, subtitleText);
        }

        painter.restoreClip();
    }

    void drawLabel(GraphicsPainter painter, int x, int y, int width, TextItem label) {
        int textWidth = painter.textWidth(label);
        // Text that fits is centred; for example, width 100 and text 60 give an offset of 20.
        // Wider text starts at the left under auto layout; otherwise it is right-aligned, for
        // example an offset of -30 for text 130, and the clip cuts the overflow.
        painter.drawText(label, x + (textWidth < width ? (width - textWidth) / 2 :
                AppSettings.isAutoLayout() ? 0 :  width - textWidth), y);
    }
}
