package app.ui;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.ui.base.PrimaryHFilter;
import app.ui.base.Trigger;
import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of ListItem3 rows. showInRect filters the items into visibleItems, measures them and
 * places the popup inside the host's content area.
 */
public class ListWidget extends DialogWindow {

    /**
     * selectedIndex indexes visibleItems and is -1 when nothing is hovered. Item offsets are
     * pixels below the top padding.
     */
    int padding, itemHeight, selectedIndex, selectedOffset;
    ArrayList items, visibleItems;
    Drawable background;
    boolean alignedRight;

    public ListWidget(BaseWindow host) {
        super(host, null);
        this.setBackground(new PrimaryHFilter());
        this.items = new ArrayList();
        this.visibleItems = new ArrayList();
        this.alignedRight = false;
        // register listener for handling user's interaction 
        new ListWidgetListener(this, this);
    }

    public void setBackground(Drawable bg) {
        this.background = bg;
    }

    public void addItem(Trigger data) {
        // Wraps the trigger in a plain row.
        items.add(new ListItem3(data));
    }

    public void addItem(ListItem3 item) {
        items.add(item);
    }

    /**
     * Replaces all items. A null list throws from addAll.
     */
    public void setItems(List list) {
        items.clear();
        items.addAll(list);
    }

    @Override
    public void onPaint(GraphicsPainter g, int width, int height) {
        boolean leftToRight = Drawable.isLeftToRight();
        // draw background of Widget list
        int listRight = (leftToRight) ? 0 : width - (itemHeight + padding);
        g.setFillColor(theme.surface.fill);
        // The icon column strip, itemHeight + padding wide. It sits at the right edge in
        // right-to-left layout and at 0 in left-to-right layout.
        g.drawRect(listRight, 0, itemHeight + padding, height);
        if (background != null) {
            if (this.alignedRight) {
                // When the list opened upward, the background starts at the bottom and is given a
                // negative height, matching the reversed item order.
                background.draw(g, listRight, height, itemHeight + padding, -height);
            } else {
                background.draw(g, listRight, 0, itemHeight + padding, height);
            }
        }
        // draw the border of the list
        g.setStrokeColor(theme.edge.borderColor);
        g.drawRect(0, 0, width, height);
        if (theme.edge.hasBorder()) {
            g.setStrokeColor(theme.edge.borderAltColor);
            g.drawInsetRect(0, 0, width, height, -1);
        }
        // draw selected item
        int itemW = width - 2 * padding;
        // Bounds check for an index left over from before visibleItems was rebuilt.
        if (selectedIndex >= 0 && selectedIndex < visibleItems.size()) {
            ListItem3 item = (ListItem3) visibleItems.get(selectedIndex);
            item.drawFilled(g, theme.labels.selectedFill, leftToRight, padding, padding + item.offset, itemW, item.size, itemHeight, selectedOffset);
        }
        // restrict drawing to the area inside the padding
        g.clipRect(padding, 0.0, width - 2 * padding, height);
        // draw items based on availability
        g.setStrokeColor(theme.edge.textColor);
        g.setFontStyle(theme.defaultFont);
        for (ListItem3 item : (ArrayList<ListItem3>) visibleItems) {
            // Spacer rows span the full width. The padding clip is lifted while they draw and set
            // again afterwards.
            if (item.isSpacer()) {
                g.restoreClip();
                item.drawItem(g, theme, leftToRight, 1, item.offset + 1, width - 3, item.size, itemHeight + padding - 1);
                g.clipRect(padding, 0.0, width - 2 * padding, height);
            } else {
                item.drawItem(g, theme, leftToRight, padding, padding + item.offset, itemW, item.size, itemHeight);
            }
        }
        // Drops the padding clip so later painting is not restricted by it.
        g.restoreClip();
    }

    /**
     * Prepares the Widget List for drawing at a location specified by a given
     * Point2 instance
     *
     * @param location the location to show list
     */
    public void showAtPoint(Point2 location) {
        this.showAtPoint(location, this.items);
    }

    /**
     * Prepares the Widget List for drawing at a location specified by a given
     * Point2 instance
     *
     * @param location the location to show list
     * @param widgetList A list of Widget items to add list
     */
    public void showAtPoint(Point2 location, List widgetList) {
        // A point is treated as a zero-size box, so the list opens right at it.
        BoundingBox bounds = new BoundingBox(location.x, location.y, 0, 0);
        this.showInRect(bounds, widgetList);
    }

    /**
     * Prepares the Widget List for drawing next to the given view
     *
     * @param element the element showing list
     */
    public void showForElement(AbstractView element) {
        this.showForElement(element, this.items);
    }

    /**
     * Prepares the Widget List for drawing next to the given view
     *
     * @param element the element showing list
     * @param widgetList A list of customizable items in the list
     */
    public void showForElement(AbstractView element, List widgetList) {
        Point2 location = element.getLocationOnScreen();
        // Converts the element's screen position into coordinates relative to the host content
        // area.
        Point2 offset = host.getContentLocation();
        BoundingBox bounds = new BoundingBox(location.x - offset.x, location.y - offset.y, element.getWidth(), element.getHeight());
        this.showInRect(bounds, widgetList);
    }

    /**
     * Prepares the Widget List for drawing relative to a given BoundingBox
     *
     * @param box the BoundingBox to show list with
     */
    public void showInRect(BoundingBox box) {
        this.showInRect(box, this.items);
    }

    /**
     * Prepares the Widget List for drawing relative to a given BoundingBox
     *
     * @param box the BoundingBox to show list with
     * @param widgetList A list of customizable items in the list
     */
    public void showInRect(BoundingBox box, List widgetList) {
        synchronized (this.getLock()) {
            // A null list leaves the popup as it was and does not show it.
            if (widgetList == null) {
                return;
            }
            // The content width starts at scale(1.5), grows to the widest label, and is
            // capped at this value.
            int maxW = scale(4.0d);
            this.padding = scale(0.07);
            this.itemHeight = scale(0.4);
            // Clears hover state from any earlier showing.
            this.selectedIndex = -1;
            this.selectedOffset = 0;
            TextMetrics ats = new TextMetrics(theme.defaultFont);
            // Add items to visibleItems list
            int lastSeparator, width;
            this.visibleItems.clear();
            width = scale(1.5);
            lastSeparator = 0;
            ListItem3 separator = null;
            for (ListItem3 item : (List<ListItem3>) widgetList) {
                // A header is held back and added only when a selectable item follows and
                // something is already visible. Leading and trailing headers are dropped, and of a
                // run of headers only the last is kept. Disabled items are skipped entirely.
                if (item.isHeader()) {
                    separator = item;
                } else if (item.isSelectable()) {
                    if (this.visibleItems.size() > 0 && separator != null) {
                        this.visibleItems.add(separator);
                        separator.size = separator.measureHeight(theme, ats);
                        separator.offset = lastSeparator;
                        lastSeparator += separator.size;
                    }
                    separator = null;
                    this.visibleItems.add(item);
                    int w = item.measureWidth(theme, ats);
                    if (width < w) {
                        width = w;
                    }
                    item.size = item.measureHeight(theme, ats);
                    item.offset = lastSeparator;
                    // lastSeparator is the running height. For example, rows of 20, 5 and 20 get
                    // offsets 0, 20 and 25 and a total of 45.
                    lastSeparator += item.size;
                }
            }
            // With no visible items nothing is shown.
            if (this.visibleItems.size() > 0) {
                this.alignedRight = false;
                // Padding on both sides, the capped content width, a descent gap on each side, and
                // the icon column.
                width = 2 * this.padding + ((width < maxW) ? width : maxW) + 2 * ats.getDescent() + itemHeight;
                int height = 2 * this.padding + lastSeparator;
                // change x-axis and y-axis based on preference value and direction(leftToRight)
                int locationX, locationY;
                // With auto layout the list lines up with the box's left edge and moves to end at
                // its right edge if it would overflow. Otherwise right alignment is preferred. In
                // both branches x falls back to 0.
                if (AppSettings.isAutoLayout()) {
                    locationX = (int) box.getMinX();
                    if (locationX + width > host.getContentWidth()) {
                        locationX = (int) box.getMaxX() - width;
                        if (locationX < 0) {
                            locationX = 0;
                        }
                    }
                } else {
                    locationX = (int) box.getMaxX() - width;
                    if (locationX < 0) {
                        locationX = (int) box.getMinX();
                        if (locationX + width > host.getContentWidth()) {
                            locationX = 0;
                        }
                    }
                }
                // Opens below the anchor when the anchor starts in the upper half of the host,
                // otherwise above it. alignedRight marks the upward case.
                if (box.getMinY() * 2 < host.getContentHeight()) {
                    locationY = (int) box.getMaxY();
                    if (locationY + height > host.getContentHeight()) {
                        locationY = host.getContentHeight() - height;
                    }
                } else {
                    locationY = (int) box.getMinY() - height;
                    if (locationY < 0) {
                        locationY = 0;
                    }
                    this.alignedRight = true;
                }
                // Opening upward reverses the rows by mirroring each offset within the total
                // height. For example, with a total of 45, a row at 0 of size 20 moves to 25.
                if (this.alignedRight) {
                    for (ListItem3 item : (ArrayList<ListItem3>) this.visibleItems) {
                        item.offset = lastSeparator - item.offset - item.size;
                    }
                }
                // create new listOverlay for showing list on display
                this.registrar = new ListOverlay(this, locationX, locationY, width, height);
                this.dismiss();
            }
        }
    }
}
