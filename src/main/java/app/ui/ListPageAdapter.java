/*
 * PageAdapter backed by an in-memory list, which maps row indexes from the view to list entries
 * and passes them to subclass hooks. setItems replaces the list while holding the attached view's
 * lock, or the adapter's own monitor when no view is attached. It then resets the view's layout
 * and repaints. activate, drawItemOverlay and drawItem ignore indexes outside the list, such as -1
 * for no selection.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import java.util.ArrayList;
import java.util.List;

public abstract class ListPageAdapter extends PageAdapter {

  ArrayList items = new ArrayList();

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public int getItemHeight(Theme oTheme) {
    return oTheme.spacing.line.pixels() + oTheme.spacing.padding.pixels();
  }

  public void setItems(List list) {
    synchronized (this.view == null ? this : this.view.getLock()) {
      this.items.clear();
      this.items.addAll(list);
      if (this.view != null) {
        this.view.resetLayout();
        this.view.requestRepaint();
      }
    }
  }

  @Override
  public void activate(int index) {
    if (index >= 0 && index < this.items.size()) {
      this.activateEntry(this.items.get(index));
    }
  }

  public abstract void activateEntry(Object oItem);

  @Override
  public void drawItemOverlay(GraphicsPainter painter, Theme oTheme, int x, int y, int width, int height, int index, boolean selected) {
    if (index >= 0 && index < this.items.size()) {
      this.drawEntry(painter, oTheme, x, y, width, height, this.items.get(index), selected);
    }
  }

  public void drawEntry(GraphicsPainter painter, Theme oTheme, int x, int y, int width, int height, Object oItem, boolean selected) {
  }

  @Override
  public void drawItem(GraphicsPainter painter, Theme oTheme, int x, int y, int width, int height, int index, boolean autoLayout, boolean selected) {
    if (index >= 0 && index < this.items.size()) {
      this.drawEntryFocus(
          painter, oTheme, x, y, width, height, this.items.get(index), autoLayout, selected);
    }
  }

  public abstract void drawEntryFocus(
      GraphicsPainter painter, Theme oTheme, int x, int y, int width, int height, Object oItem, boolean autoLayout, boolean selected);
}
