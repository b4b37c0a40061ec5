/*
 * Shows a FormWorker's slots as list rows arranged in columns, paged sideways through a
 * HistoryScroller and PageScroller, with page dots at the bottom. setHistory rebuilds the rows
 * only when the source object changes, reuses pooled ChoiceSlot and TextSlot objects, and then
 * applies the selected record. onSizeChanged runs layoutItems, which measures every row and splits
 * the rows into column groups that fit the view height. It may rebalance two groups, places each
 * row, and derives pageCount. layoutItems reads the pixel sizes that updateOpaque scales.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.ScreenInfo;
import app.ui.ColoredElement;
import app.ui.ContainerWidget;
import app.ui.Layer;

import java.util.ArrayList;

public class HistoryList extends ContainerWidget {
    /**
     * The slot loop stops once the choice count passes ROW_LIMIT or the text count passes
     * PAGE_LIMIT, so at most 151 choice and 26 text slots are bound.
     */
    static final int ROW_LIMIT = 150, PAGE_LIMIT = 25;
    ContainerWidget scrollPane;
    PageScroller scroller;
    /**
     * items holds the ListItems in display order; rowItems and textItems are pools of ChoiceSlot
     * and TextSlot objects kept between setHistory calls.
     */
    ArrayList items = new ArrayList();
    ArrayList rowItems = new ArrayList();
    ArrayList textItems = new ArrayList();
    /**
     * updateOpaque sets the scaled sizes and layoutItems derives the rest; layoutItems also clamps
     * currentPage into 0..pageCount-1.
     */
    int itemHeight, itemWidth, columnWidth, columnInnerWidth, viewHeight,
            minMargin, sideMargin, bottomMargin, leftOffset, groupCount,
            visibleColumns, pageCount, maxGap, minGap, currentPage, rowGap;
    FormWorker history;
    public HistoryList(ContainerWidget parent, Layer back) {
        super(parent, back);
        scrollPane = new HistoryScroller(this, this,
                scroller = new PageScroller(this));
        new HistoryClickListener(this, this);
        // Hover tracking is attached to the scroll pane, where rows are drawn, while clicks on the
        // dot strip go to this widget.
        new HistoryHoverListener(this, scrollPane);
        currentPage = 0;
        addOverlay(new ColoredElement(this, back));
    }
    public void setHistory(FormWorker root, Record row) {
        // This is an identity check: the same FormWorker keeps its rows, and only the selection is
        // applied again.
        if (history != root) {
            history = root;
            items.clear();
            int i = 0, j = 0;
            // item gathers the current group of consecutive plain and choice rows; each text slot
            // closes the group before it and starts a new one.
            ArrayList item = new ArrayList();
            // A running counter, starting at -10000, that is passed to each bound ChoiceSlot and
            // TextSlot and increased after every bind.
            int woe = -10000;
            for (Slot entry : (ArrayList<Slot>)root.getItems()) {
                if (i > ROW_LIMIT || j > PAGE_LIMIT) {
                    break;
                }
                // Slots with flag bit 0x400000 are skipped entirely.
                if ((entry.getFlags() & 0x400000) != 0) {
                    continue;
                }
                // Slots with any of the 0x10800000 bits get neither a dropdown nor an editor, so
                // they become a plain EntryItem or IconSlot.
                ValueAccessor stat = (entry.getFlags() &
                        0x10800000) != 0 ? null :
                        entry.getDropdown();
                if (stat == null) {
                    RowSelector select = (entry.getFlags() &
                            0x10800000) != 0 ? null :
                            entry.getEditor();
                    if (select == null) {
                        ModelBinder source = entry.getBinder();
                        // These rows are created anew on every rebuild rather than pooled: an
                        // IconSlot when the slot has a binder, otherwise an EntryItem.
                        item.add(source == null ? new EntryItem(this, entry) :
                                new IconSlot(this, source));
                    }
                    else {
                        ChoiceSlot selection;
                        // Reuses the i-th pooled ChoiceSlot, or grows the pool by one.
                        if (i < rowItems.size()) {
                            selection = (ChoiceSlot)rowItems.get(i);
                        }
                        else {
                            rowItems.add(selection = new ChoiceSlot(this));
                        }
                        selection.bind(entry, select, woe++);
                        item.add(selection);
                        ++i;
                    }
                }
                else {
                    TextSlot text;
                    if (j < textItems.size()) {
                        text = (TextSlot)textItems.get(j);
                    }
                    else {
                        textItems.add(text = new TextSlot(this));
                    }
                    text.bind(entry, stat, woe++);
                    // Flushes the rows gathered so far, so that the text slot starts a new group.
                    addGroup(item);
                    item.add(text);
                    ++j;
                }
            }
            // Flushes the last group.
            addGroup(item);
            // Pooled slots not used in this pass are unbound but stay in the pools for later
            // rebuilds.
            while (i < rowItems.size()) {
                ((ChoiceSlot)rowItems.get(i++)).unbind();
            }
            while (j < textItems.size()) {
                ((TextSlot)textItems.get(j++)).unbind();
            }
        }
        // Runs whether or not the rows were rebuilt.
        applySelection(row);
    }
    public void applySelection(Record stat) {
        for (ListItem item : (ArrayList<ListItem>)items) {
            item.setSelection(stat);
        }
        resizeToComponent();
    }
    /**
     * Moves a group into items: a single row goes in as it is, while with two or more rows the
     * last two are merged into one CompositeSlot placed after the others. E.g. rows A, B, C, D
     * give A, B, Composite(C, D). The group list is emptied for reuse.
     */
    private void addGroup(ArrayList group) {
        int itemCount = group.size();
        if (itemCount == 0) {
        }
        else if (itemCount == 1) {
            items.add((ListItem)group.get(0));
        }
        else {
            int i = itemCount - 2;
            CompositeSlot composite = new CompositeSlot((ListItem)group.get(
                    i), (ListItem)group.get(i + 1));
            for (int j = 0; j < i; ++j) {
                items.add((ListItem)group.get(j));
            }
            items.add(composite);
        }
        group.clear();
    }
    /**
     * Forgets the source so that the next setHistory rebuilds, and releases each current item;
     * items itself is not cleared here.
     */
    public void reset() {
        history = null;
        for (ListItem item : (ArrayList<ListItem>)items) {
            item.release();
        }
    }
    @Override
    public void updateOpaque() {
        // The flag picks the smaller set of column, side and bottom sizes.
        boolean phone = ScreenInfo.isTablet();
        rowGap = scale(.02, 2);
        columnWidth = scale(phone ? 2.8 : 3.8);
        sideMargin = scale(phone ? .17 : .3);
        bottomMargin = scale(phone ? .1 : .4);
        minMargin = scale(.02);
        maxGap = scale(2.4);
        minGap = scale(1.2);
        itemWidth = scale(.3);
        itemHeight = scale(.25);
    }
    public int getCurrentPage() {
        return currentPage;
    }
    /**
     * Out-of-range pages and the current page are ignored. Targets no farther than visibleColumns
     * away go through scroller.scrollToPage, farther ones through setPage; e.g. with 2 visible
     * columns, 0→2 uses scrollToPage and 0→3 uses setPage.
     */
    public void scrollToPage(int page) {
        if (page >= 0 && page < pageCount && page != currentPage) {
            int distance = Math.abs(page - currentPage);
            if (distance <= visibleColumns) {
                scroller.scrollToPage(page);
            }
            else {
                scroller.setPage(page);
            }
        }
    }
    @Override
    public void onPaint(GraphicsPainter painter, int innerWidth,
        int innerHeight) {
        if (pageCount > 1) {
            int circleSize = (int)(.2 * itemHeight);
            // Dots are itemWidth apart and centred horizontally, spanning itemWidth ×
            // (pageCount-1); e.g. width 400, itemWidth 30 and 3 pages put the first dot at 170. y
            // is the middle of the bottom band.
            int x = (innerWidth - itemWidth * (pageCount - 1)) / 2, y =
                    innerHeight - itemHeight / 2;
            int color = theme.accent.color;
            for (int i = 0; i < pageCount; ++i) {
                if (i == currentPage) {
                    painter.setFillColor(color);
                }
                else {
                    painter.setStrokeColor(color);
                }
                painter.drawCircle(x, y, circleSize);
                x += itemWidth;
            }
        }
    }
    @Override
    protected void onSizeChanged(int width, int height) {
        // Layout runs before the superclass handles the size change.
        layoutItems(width, height, true);
        super.onSizeChanged(width, height);
        // The scroll pane often keeps its size, so its editors are placed again here (not yet
        // during the super constructor).
        if (scrollPane != null)
            scrollPane.resizeToComponent();
    }
    /**
     * Computes the column geometry, splits items into column groups and places every item; its
     * only caller, onSizeChanged, passes fill as true.
     */
    private void layoutItems(int innerWidth, int innerHeight, boolean fill) {
        leftOffset = sideMargin;
        columnInnerWidth = innerWidth - 2 * sideMargin;
        // The column height leaves room for the bottom margin and the dot strip.
        viewHeight = innerHeight - bottomMargin - itemHeight;
        if (columnInnerWidth > columnWidth) {
            // As many columns of columnWidth as fit with sideMargin beside each; e.g. width 1000,
            // sideMargin 30, columnWidth 300 gives floor(970/330) = 2.
            visibleColumns =
                    (int)Math.floor((innerWidth - sideMargin) / (columnWidth +
                            (double)sideMargin));
            columnInnerWidth = columnWidth;
        }
        else {
            // Narrow view: one centred column, which shrinks to the width minus minMargin on each
            // side when centring would leave less than minMargin.
            visibleColumns = 1;
            columnInnerWidth = columnWidth;
            leftOffset = (innerWidth - columnInnerWidth) / 2;
            if (leftOffset < minMargin) {
                leftOffset = minMargin;
                columnInnerWidth = innerWidth - 2 * minMargin;
            }
        }
        if (items == null) {
        }
        else {
            // sets holds each group's exclusive end index, sums the group's total item height, and
            // gaps the group's total of item gaps.
            ArrayList sets = new ArrayList(), sums = new ArrayList(),
                    gaps = new ArrayList();
            TextMetrics sizing = new TextMetrics(theme.defaultFont);
            int wid = 0, sum = 0, gap = 0;
            for (int i = 0; i < items.size(); ++i) {
                ListItem item = (ListItem)items.get(i);
                item.measure(sizing, theme, columnInnerWidth, viewHeight);
                // wid tracks the widest content width, which becomes the base of the shared label
                // column.
                if (wid < item.contentWidth) {
                    wid = item.contentWidth;
                }
                // separate groups that don't fit
                if (sum > 0 && sum + item.height > viewHeight) {
                    // sum > 0 means an item taller than viewHeight still opens a group of its own
                    // instead of producing an empty one.
                    sets.add(Integer.valueOf(i));
                    sums.add(Integer.valueOf(sum));
                    gaps.add(Integer.valueOf(gap));
                    sum = gap = 0;
                }
                sum += item.height;
                gap += item.getGap();
            }
            // Adds the last group; for an empty items list this yields one group ending at 0 with
            // height 0.
            if (sets.size() == 0 || sum > 0) {
                sets.add(Integer.valueOf(items.size()));
                sums.add(Integer.valueOf(sum));
                gaps.add(Integer.valueOf(gap));
            }
            groupCount = sets.size();
            // The label column is the widest content plus rowGap on both sides plus the font
            // descent.
            int jumpWidth = wid + (rowGap << 1) + sizing.getDescent();
            if (fill) {
                // Keeps the value area between minGap and maxGap wide; e.g. column 300, jump 50
                // and maxGap 240 give jump 60. minGap is checked last, so it wins when both limits
                // apply.
                if (columnInnerWidth - jumpWidth > maxGap) {
                    jumpWidth = columnInnerWidth - maxGap;
                }
                if (columnInnerWidth - jumpWidth < minGap) {
                    jumpWidth = columnInnerWidth - minGap;
                }
                int firstHeight = (Integer)sums.get(0);
                // A single group shrinks the view height to its own height when only one column
                // shows or when it fills less than 80% of the view.
                if (groupCount == 1 && (visibleColumns == 1 ||
                        firstHeight < .8 * viewHeight)) {
                    viewHeight = firstHeight;
                }
                else {
                    int next = (Integer)sets.get(0);
                    boolean gapAccepted = true;
                    // Rebalancing is tried only with one or two groups and when the first group
                    // holds more than one item; a single group reaching here is split into two.
                    if (groupCount > 2 || next <= 1) {
                        gapAccepted = false;
                    }
                    if (gapAccepted) {
                        int secondHeight =
                                groupCount == 1 ? 0 : (Integer)sums.get(1),
                                firstGap = (
                                        Integer)gaps.get(0), secondGap =
                                groupCount == 1 ? 0 : (Integer)gaps.get(1);
                        // move trailing items into the second group while it stays shorter
                        for (; next > 1; --next) {
                            ListItem item = (ListItem)items.get(next - 1);
                            int height = item.height, itemGap = item.getGap();
                            // Stops before a move that would make the second group at least as
                            // tall as the first; e.g. heights 40, 40, 40 with an empty second
                            // group move one item (80 against 40), then stop since 40 <= 80.
                            if (firstHeight - height <= secondHeight + height) {
                                break;
                            }
                            firstHeight -= height;
                            secondHeight += height;
                            firstGap -= itemGap;
                            secondGap += itemGap;
                        }
                        // Exactly two groups result, [0, next) and [next, end); the second is
                        // empty when no item could move.
                        sets.clear();
                        sets.add(Integer.valueOf(next));
                        sets.add(Integer.valueOf(items.size()));
                        sums.clear();
                        sums.add(Integer.valueOf(firstHeight));
                        sums.add(Integer.valueOf(secondHeight));
                        gaps.clear();
                        gaps.add(Integer.valueOf(firstGap));
                        gaps.add(Integer.valueOf(secondGap));
                        int max = firstHeight > secondHeight ? firstHeight : secondHeight;
                        // When both groups have gaps and the taller one is under 60% of the view,
                        // a fifth of the view is added as room for the gaps; e.g. view 500 and max
                        // 250 give 350.
                        if (firstGap > 0 && secondGap > 0 && max < 3 * viewHeight / 5) {
                            max += viewHeight / 5;
                        }
                        viewHeight = max;
                        groupCount = 2;
                    }
                }
                // Right-to-left starts at the rightmost group's column and steps left; y centres
                // the view height above the dot strip.
                int x = isLeftToRight() ? leftOffset : (
                        columnInnerWidth + leftOffset) * groupCount -
                                columnInnerWidth, y =
                                        (innerHeight - itemHeight - viewHeight) / 2;
                int i = 0;
                for (int j = 0; j < sets.size(); ++j) {
                    int index = (Integer)sets.get(j);
                    double gapTotal = (Integer)gaps.get(j);
                    // The spare height is shared out in proportion to each item's gap; with no
                    // gaps the items stay packed at the top.
                    double gapFactor = gapTotal < 1 ? 0 :
                            (viewHeight - (Integer)sums.get(j)) / gapTotal;
                    double yOffset = 0;
                    int sub;
                    for (int k = i, row = y; k < index;
                            row += sub, ++k) {
                        ListItem entry = (ListItem)items.get(k);
                        // Fractional pixels carry over in yOffset, so rounding does not pile up;
                        // e.g. factor 1.5 with gaps of 1 adds 2, 1, 2, 1 pixels.
                        yOffset += entry.getGap() * gapFactor;
                        sub = (int)Math.round(yOffset);
                        yOffset -= sub;
                        // sub, the slot height handed to layout, is the item height plus its share
                        // of the spare height.
                        sub += entry.height;
                        entry.layout(x, row, columnInnerWidth, sub, jumpWidth,
                                rowGap);
                    }
                    i = index;
                    x += (isLeftToRight() ? 1 : -1) * (columnInnerWidth +
                            leftOffset);
                }
                // There can be no more visible columns than there are groups.
                if (visibleColumns > groupCount) {
                    visibleColumns = groupCount;
                }
                // One page per start column at which a full window of visible columns still fits;
                // e.g. 5 groups with 2 visible give 4 pages.
                pageCount = groupCount - visibleColumns + 1;
                if (pageCount < 1) {
                    pageCount = 1;
                }
                // Pulls currentPage back when a relayout has reduced pageCount.
                if (currentPage >= pageCount) {
                    currentPage = pageCount - 1;
                }
                if (currentPage < 0) {
                    currentPage = 0;
                }
            }
        }
    }
}
