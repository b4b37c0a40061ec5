/*
 * Horizontal strip of tabs that works as a navigation stack: new tabs go after the selected one,
 * earlier tabs can be reselected, and popping or trimming discards the tabs above. Each tab widget
 * keeps its layout data in its own fields: y holds its measured size plus insets, index holds that
 * size capped at half the view width, and x holds its start among the tabs after the first.
 * onSizeChanged turns these into leadingSize for the first tab and trailingSize for the rest, and
 * clampScroll keeps the selected tab in view. onPaint draws the scrolled tabs and then the fixed
 * first tab on top, mirrored for right-to-left layout. Most changes hold getLock(), call onExit
 * and onEnter as the selection moves, and call onUpdate on removed tabs.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.ui.base.ColorFilter;
import app.ui.base.THColor;
import java.util.ArrayList;
import java.util.Iterator;

public class NavigationStack extends ComponentPane {

  /**
   * Supplies padding and separator widths and draws each tab's frame; onAction runs whenever it is
   * set or the theme updates.
   */
  protected Renderer animator = new WavyUnderline();
  protected ArrayList tabs;
  /**
   * Tab limit; replaceTab removes tabs from index 1 onward to stay within it, so the first tab is
   * always kept.
   */
  protected int maxTabs;
  /**
   * Can be out of range, for example 0 on an empty list, so readers check it against tabs.size()
   * first.
   */
  protected int selectedIndex;
  /**
   * Zero or negative shift of the tabs after the first; scrollBy and clampScroll keep it between
   * available width minus total tab width and 0.
   */
  protected int scrollOffset;
  /**
   * leadingSize is the first tab's full width and trailingSize the sum of the others; each is
   * index + padding + separatorSize.
   */
  protected int leadingSize;
  protected int trailingSize;
  protected int separatorSize;
  protected int padding;
  protected int margin;
  protected int inset;
  /**
   * Width left over after all tabs, given to the overlay element; negative when the tabs overflow.
   */
  protected int overflow;
  protected boolean stacked;
  protected Drawable backdrop;
  protected Element2 overlay;
  protected ColorFilter defaultRenderer = new THColor();
  /**
   * setRenderer resets both styles back to these theme lookups.
   */
  protected ColorFilter normalStyle = (theme) -> theme.styles.normalStyle;
  protected ColorFilter selectedStyle = (theme) -> theme.styles.selectedStyle;


  public NavigationStack(ContainerWidget base, Layer layer) {
    super(base, layer);
    this.maxTabs = 12;
    this.tabs = new ArrayList();
    this.selectedIndex = 0;
    this.stacked = false;
    // The listener is created here and no reference to it is kept in this class.
    new NavigationGestureListener(this, this);
    this.animator.onAction();
  }

  public NavigationStack setAnimator(Renderer renderer) {
    synchronized (this.getLock()) {
      this.animator = renderer;
      renderer.onAction();
      // Layout is requested again because onSizeChanged takes padding and separator sizes from the
      // animator.
      this.resizeToComponent();
    }

    return this;
  }

  /**
   * Replaces only the base renderer; the normal and selected styles go back to the theme defaults.
   */
  public NavigationStack setRenderer(ColorFilter renderer) {
    synchronized (this.getLock()) {
      this.setRenderers(
          renderer,
          theme -> theme.styles.normalStyle,
          theme -> theme.styles.selectedStyle);
    }

    return this;
  }

  public NavigationStack setRenderers(
      ColorFilter renderer, ColorFilter normalStyle, ColorFilter selectedStyle) {
    synchronized (this.getLock()) {
      this.defaultRenderer = renderer;
      this.normalStyle = normalStyle;
      this.selectedStyle = selectedStyle;
    }

    return this;
  }

  /**
   * Refreshes theme-dependent sizes: margin and inset are scaled from 0.03, and each tab's y is
   * measured again with the theme font plus an inset on each side.
   */
  @Override
  public void updateOpaque() {
    super.updateOpaque();
    this.margin = this.scale(0.03);
    this.inset = this.scale(0.03);
    if (this.animator != null) {
      this.animator.onAction();
    }

    if (this.tabs != null) {
      TextMetrics metrics = new TextMetrics(this.theme.defaultFont);
      Iterator iterator = this.tabs.iterator();

      while (iterator.hasNext()) {
        Widget tab = (Widget) iterator.next();
        tab.y = tab.measure(metrics, this.theme) + 2 * this.inset;
      }

      return;
    }
  }


  public void setMaxTabs(int maxTabs) {
    this.maxTabs = maxTabs;
  }

  public void setTheme(Theme theme) {
    this.theme = theme;
  }

  public void setBackground(Drawable background) {
    this.backdrop = background;
    this.requestRepaint();
  }

  public void setOverlay(Element2 overlay) {
    this.overlay = overlay;
    this.requestRepaint();
  }

  public int getTabCount() {
    return this.tabs.size();
  }

  /**
   * Tabs are matched by name, not by identity, here and in removeTab and replaceTab.
   */
  public boolean hasTab(Widget tab) {
    return this.hasTabNamed(tab.name);
  }

  public boolean hasTabNamed(String name) {
    synchronized (this.getLock()) {
      Iterator iterator = this.tabs.iterator();

      while (iterator.hasNext()) {
        Widget tab = (Widget) iterator.next();
        if (name.equals(tab.name)) {
          return true;
        }
      }

      return false;
    }
  }

  /**
   * Returns null when the stack is empty or the selection is out of range.
   */
  public Widget getSelectedTab() {
    return this.selectedIndex >= 0 && this.selectedIndex < this.tabs.size()
        ? (Widget) this.tabs.get(this.selectedIndex)
        : null;
  }

  /**
   * Drops all tabs without calling onExit or onUpdate on them and without a repaint.
   */
  public void clearTabs() {
    synchronized (this.getLock()) {
      this.tabs.clear();
      this.selectedIndex = 0;
      this.stacked = false;
    }
  }

  /**
   * Re-enters the selected tab with onExit then onEnter; this does not take the lock.
   */
  public void refreshSelected() {
    if (this.selectedIndex >= 0 && this.selectedIndex < this.tabs.size()) {
      ((Widget) this.tabs.get(this.selectedIndex)).onExit();
      ((Widget) this.tabs.get(this.selectedIndex)).onEnter();
      this.requestRepaint();
    }
  }

  public void selectFirst() {
    this.selectIndex(0, false);
  }

  /**
   * Moves back one tab and discards every tab above it; at index 0 nothing happens because
   * selectIndex rejects -1.
   */
  public void popToPrevious() {
    this.selectIndex(this.selectedIndex - 1, true);
  }

  public void selectPrevious() {
    this.selectIndex(this.selectedIndex - 1, false);
  }

  public void selectNext() {
    this.selectIndex(this.selectedIndex + 1, false);
  }

  public void removeTab(Widget tab) {
    this.removeTabNamed(tab.name);
  }

  public void removeTabNamed(String name) {
    synchronized (this.getLock()) {
      for (int i = 0; i < this.tabs.size(); i++) {
        Widget tab = (Widget) this.tabs.get(i);
        if (name.equals(tab.name)) {
          // The shown tab first hands over to its neighbour, which may already drop it.
          if (i == this.selectedIndex)
            this.selectIndex(i > 0 ? i - 1 : i + 1, false);
          // If selectIndex already dropped this tab as a focused last tab, remove returns false
          // and nothing more changes. Otherwise onUpdate runs, and a removal before the selection
          // moves selectedIndex down. For example, removing A from A B C with the selection at 2
          // leaves B C selected at 1.
          if (this.tabs.remove(tab)) {
            tab.onUpdate();
            if (i < this.selectedIndex)
              this.selectedIndex--;
          }
          break;
        }
      }

    }
  }

  /**
   * Moves the selection to index and ignores out-of-range or unchanged indexes. The outgoing tab
   * gets onExit; if it is focused and last, it is also discarded with onUpdate. With popAbove,
   * every tab after index is discarded before the new tab gets onEnter.
   */
  void selectIndex(int index, boolean popAbove) {
    synchronized (this.getLock()) {
      if (index >= 0 && index < this.tabs.size() && index != this.selectedIndex) {
        if (this.selectedIndex >= 0 && this.selectedIndex < this.tabs.size()) {
          Widget current = (Widget) this.tabs.get(this.selectedIndex);
          current.onExit();
          // When the current tab is last, index must be lower than it, so index still names the
          // same tab after this removal.
          if (current.focused && this.selectedIndex == this.tabs.size() - 1) {
            current.onUpdate();
            this.tabs.remove(this.tabs.size() - 1);
          }
        }

        if (popAbove) {
          // For example, with five tabs and index 1, tabs 4, 3 and 2 are removed in that order,
          // each getting onUpdate.
          while (this.tabs.size() - 1 > index) {
            ((Widget) this.tabs.remove(this.tabs.size() - 1)).onUpdate();
          }
        }

        ((Widget) this.tabs.get(index)).onEnter();
        this.selectedIndex = index;
        this.resizeToComponent();
      }
    }
  }

  /**
   * Discards every tab after the selected one, re-enters the selected tab and requests a resize;
   * it does nothing when the selection is already last.
   */
  public void trimAfterSelected() {
    if (this.selectedIndex >= 0 && this.selectedIndex < this.tabs.size() - 1) {
      // Only the list change holds the lock; onEnter may wait for a thread that waits for it.
      synchronized (this.getLock()) {
        while (this.selectedIndex < this.tabs.size() - 1) {
          ((Widget) this.tabs.remove(this.tabs.size() - 1)).onUpdate();
        }
      }

      ((Widget) this.tabs.get(this.selectedIndex)).onExit();
      ((Widget) this.tabs.get(this.selectedIndex)).onEnter();
      this.resizeToComponent();
    }
  }

  /**
   * Replaces the whole stack with one tab: the selected tab gets onExit, every old tab gets
   * onUpdate, and the new tab is measured and entered at index 0.
   */
  public void setSingleTab(Widget tab) {
    synchronized (this.getLock()) {
      if (this.selectedIndex >= 0 && this.selectedIndex < this.tabs.size()) {
        ((Widget) this.tabs.get(this.selectedIndex)).onExit();
      }

      Iterator iterator = this.tabs.iterator();

      while (iterator.hasNext()) {
        Widget existing = (Widget) iterator.next();
        existing.onUpdate();
      }

      this.tabs.clear();
      this.tabs.add(tab);
      tab.y = tab.measure(new TextMetrics(this.theme.defaultFont), this.theme) + 2 * this.inset;

      tab.onEnter();
      this.selectedIndex = 0;
    }

    this.resizeToComponent();
  }

  public void pushTab(Widget tab) {
    this.replaceTab(tab, (Widget) null);
  }

  /**
   * Pushes tab after the selected one, optionally followed by extraTab. If the selected tab
   * already has that name, nothing happens; if another tab has it, that tab is selected instead.
   * An empty stack or an out-of-range selection falls back to setSingleTab, which ignores
   * extraTab.
   */
  public void replaceTab(Widget tab, Widget extraTab) {
    synchronized (this.getLock()) {
      if (this.tabs.size() != 0 && this.selectedIndex < this.tabs.size()) {
        if (((Widget) this.tabs.get(this.selectedIndex)).name.equals(tab.name)) {
          return;
        }

        ((Widget) this.tabs.get(this.selectedIndex)).onExit();

        // Reuse an existing tab with the same name
        for (int i = 0; i < this.tabs.size(); i++) {
          if (((Widget) this.tabs.get(i)).name.equals(tab.name)) {
            // The reused tab keeps its place, and the tabs above it are not discarded.
            this.selectedIndex = i;
            ((Widget) this.tabs.get(this.selectedIndex)).onEnter();
            this.resizeToComponent();
            return;
          }
        }

        // Tabs above the selection are discarded before appending, so the new tab lands at
        // selectedIndex + 1.
        while (this.tabs.size() - 1 > this.selectedIndex) {
          ((Widget) this.tabs.remove(this.tabs.size() - 1)).onUpdate();
        }

        TextMetrics metrics = new TextMetrics(this.theme.defaultFont);
        tab.y = tab.measure(metrics, this.theme) + 2 * this.inset;

        this.tabs.add(tab);
        // The selection moves to the new tab; extraTab, if added, comes after it unselected.
        this.selectedIndex = this.tabs.size() - 1;
        // extraTab is skipped when a tab with its name already exists anywhere in the stack.
        if (extraTab != null && !this.hasTabNamed(extraTab.name)) {
          extraTab.y = extraTab.measure(metrics, this.theme) + 2 * this.inset;

          this.tabs.add(extraTab);
        }

        // Drop the oldest tabs after the first one
        while (this.tabs.size() > this.maxTabs) {
          ((Widget) this.tabs.remove(1)).onUpdate();
          // Each removal at index 1 shifts the selection down; with maxTabs 12, 13 tabs and the
          // selection at 12, tab 1 goes and the selection becomes 11.
          this.selectedIndex--;
        }

        ((Widget) this.tabs.get(this.selectedIndex)).onEnter();
        this.resizeToComponent();
      } else {
        this.setSingleTab(tab);
      }

    }
  }

  /**
   * Scrolls only when the tabs are wider than the area inside the margins, and clamps the offset
   * to between minOffset and 0. With available 300 and sizes 100 + 350, minOffset is -150, so an
   * offset of -200 becomes -150.
   */
  protected void scrollBy(int delta) {
    int available = this.getWidth() - 2 * this.margin;
    if (this.trailingSize + this.leadingSize > available) {
      int offset = this.scrollOffset + delta;
      int minOffset = available - this.leadingSize - this.trailingSize;
      if (offset < minOffset) {
        offset = minOffset;
      }

      if (offset > 0) {
        offset = 0;
      }

      if (this.scrollOffset != offset) {
        this.scrollOffset = offset;
        this.requestRepaint();
      }
    }
  }

  /**
   * Width 400 caps index at 200. Tabs measured 80, 250 and 60, with padding 10 and separator 2,
   * give leadingSize 92, later x values 0 and 212, and trailingSize 212 + 72 = 284.
   */
  @Override
  public void onSizeChanged(int width, int height) {
    if (this.animator != null) {
      int maxTabWidth = width / 2;
      this.separatorSize = this.animator.measureHeight(this.theme, height);
      this.padding = this.animator.measureWidth(this.theme, height);
      this.trailingSize = 0;
      this.leadingSize = 0;

      for (int i = 0; i < this.tabs.size(); i++) {
        Widget tab = (Widget) this.tabs.get(i);
        tab.index = tab.y < maxTabWidth ? tab.y : maxTabWidth;
        if (i == 0) {
          this.leadingSize = tab.index + this.padding + this.separatorSize;
          tab.x = 0;
        } else {
          tab.x = this.trailingSize;
          this.trailingSize += tab.index + this.padding + this.separatorSize;
        }
      }

      // Continuing the example with margin 12: 400 - 24 - 92 - 284 leaves an overflow of 0.
      this.overflow = width - 2 * this.margin - this.leadingSize - this.trailingSize;
      // Forced so that a repaint is requested even when the offset does not change.
      this.clampScroll(true);
    }

  }

  /**
   * Shifts the offset so the selected later tab fits: it scrolls left when the tab's right end
   * passes available - leadingSize, and right when the tab's start is below 0. The first tab is
   * fixed, so selecting it only applies the overall clamp. With no valid selection, the offset
   * stays as it is.
   */
  protected void clampScroll(boolean force) {
    int offset = this.scrollOffset;
    if (this.selectedIndex >= 0 && this.selectedIndex < this.tabs.size()) {
      int available = this.getWidth() - 2 * this.margin;
      int minOffset = available - this.leadingSize - this.trailingSize;
      if (this.selectedIndex > 0) {
        Widget tab = (Widget) this.tabs.get(this.selectedIndex);
        if (offset + tab.x + tab.index + 2 * this.padding > available - this.leadingSize) {
          offset = available - this.leadingSize - tab.x - tab.index - 2 * this.padding;
        }

        if (offset + tab.x < 0) {
          offset = -tab.x;
        }
      }

      if (offset < minOffset) {
        offset = minOffset;
      }

      if (offset > 0) {
        offset = 0;
      }
    }

    if (this.scrollOffset != offset || force) {
      this.scrollOffset = offset;
      this.requestRepaint();
    }
  }

  /**
   * Paints the backdrop, then the scrolled later tabs, then the margins, the drawPartial frame,
   * the fixed first tab and the overlay. This order lets the first tab and the margins cover tabs
   * scrolled beneath them.
   */
  @Override
  public void onPaint(GraphicsPainter painter, int width, int height) {
    if (this.backdrop != null) {
      this.backdrop.draw(painter, 0, 0, width, height);
    }

    if (this.tabs != null && this.tabs.size() > 0) {
      painter.setColor(this.theme.fillColor);
      if (this.isLeftToRight()) {
        // Tabs run from the left edge, the first tab is drawn last on top
        int start = this.margin + this.leadingSize - this.padding;
        int top = this.margin;
        int offset = this.scrollOffset;
        int innerWidth = width - 2 * this.margin;
        int innerHeight = height - 2 * this.margin;

        int i;
        Widget tab;
        // Tabs outside the inner width are skipped but still advance offset, so later tabs keep
        // their positions.
        for (i = 1; i < this.tabs.size(); i++) {
          tab = (Widget) this.tabs.get(i);
          int tabWidth = 2 * this.padding + tab.index;
          if (offset + tabWidth > 0 && offset < innerWidth) {
            this.animator.drawFull(
                this,
                painter,
                this.theme,
                start + offset,
                top,
                tabWidth,
                innerHeight,
                i,
                this.tabs.size(),
                this.selectedIndex,
                this.scrollOffset < 0);

            // The label starts padding + inset into the frame and is the tab's width minus an
            // inset on each side.
            tab.paint(painter, this.theme, start + offset + this.padding + this.inset, top, tab.index - 2 * this.inset, innerHeight, this.selectedIndex == i);
          }

          // The step is the same per-tab width that onSizeChanged summed into trailingSize.
          offset += tab.index + this.padding + this.separatorSize;
        }

        tab = (Widget) this.tabs.get(0);
        painter.setFillColor(this.getBackground().color(this.theme));
        // Both margins are filled with the background colour, hiding any tab parts scrolled into
        // them.
        painter.drawRect(0, top - 1, this.margin, innerHeight + 2);
        painter.drawRect(innerWidth + this.margin, top - 1, this.margin, innerHeight + 2);
        // drawPartial draws a padding-wide frame at the inner right edge; its flag compares where
        // the tab run ends with innerWidth.
        this.animator.drawPartial(
            this,
            painter,
            this.theme,
            innerWidth + this.margin - this.padding,
            top,
            this.padding,
            innerHeight,
            start + offset + this.padding - 2 * this.separatorSize > innerWidth);
        this.animator.drawFull(
            this,
            painter,
            this.theme,
            this.margin,
            top,
            this.leadingSize - this.separatorSize,
            innerHeight,
            0,
            this.tabs.size(),
            this.selectedIndex,
            this.scrollOffset < 0);

        tab.paint(painter, this.theme, this.margin + this.inset, top, tab.index - 2 * this.inset, innerHeight, this.selectedIndex == 0);
        if (this.overlay != null) {
          // The overlay takes the overflow width at the right edge, and Element2.layout collapses
          // it when overflow is not above its minSize.
          this.overlay.layout(painter, this.theme, innerWidth + this.margin - this.overflow, top, this.overflow, innerHeight);
        }

        return;
      } else {
        // Tabs run from the right edge towards the left
        int start = width - this.margin - this.leadingSize + this.padding;
        int top = this.margin;
        int offset = this.scrollOffset + this.padding - this.separatorSize;
        int innerWidth = width - 2 * this.margin;
        int innerHeight = height - 2 * this.margin;

        int i;
        Widget tab;
        for (i = 1; i < this.tabs.size(); i++) {
          tab = (Widget) this.tabs.get(i);
          int tabWidth = 2 * this.padding + tab.index;
          if (start - offset + tabWidth > 0 && offset < innerWidth) {
            offset += tab.index + this.padding + this.separatorSize;
            this.animator.drawFull(
                this,
                painter,
                this.theme,
                start - offset,
                top,
                tabWidth,
                innerHeight,
                i,
                this.tabs.size(),
                this.selectedIndex,
                this.scrollOffset < 0);

            tab.paint(painter, this.theme, start - offset + this.padding + this.inset, top, tab.index - 2 * this.inset, innerHeight, this.selectedIndex == i);
          } else {
            offset += tab.index + this.padding + this.separatorSize;
          }
        }

        tab = (Widget) this.tabs.get(0);
        // The first tab ends at innerWidth + margin and is leadingSize - separatorSize wide.
        int firstLeft = innerWidth + this.margin - this.leadingSize + this.separatorSize;
        painter.setFillColor(this.getBackground().color(this.theme));
        painter.drawRect(0, top - 1, this.margin, innerHeight + 2);
        painter.drawRect(innerWidth + this.margin, top - 1, this.margin + 1, innerHeight + 2);
        this.animator.drawPartial(
            this,
            painter,
            this.theme,
            this.margin,
            top,
            this.padding,
            innerHeight,
            offset + this.leadingSize - this.padding > innerWidth);

        this.animator.drawFull(
            this,
            painter,
            this.theme,
            firstLeft,
            top,
            this.leadingSize - this.separatorSize,
            innerHeight,
            0,
            this.tabs.size(),
            this.selectedIndex,
            this.scrollOffset < 0);

        tab.paint(painter, this.theme, firstLeft + this.inset + this.padding, top, tab.index - 2 * this.inset, innerHeight, this.selectedIndex == 0);
        if (this.overlay != null) {
          // In right-to-left layout the overlay sits against the left margin.
          this.overlay.layout(painter, this.theme, this.margin, top, this.overflow, innerHeight);
        }

        return;
      }
    }
  }

  /**
   * Only the overlay can be hit; with no overlay, or a point outside it, the result is null.
   */
  @Override
  public TextItem hitTest(Point2 point) {
    return this.overlay != null && this.overlay.contains(point)
        ? this.overlay.getHitTarget(point)
        : null;
  }

}
