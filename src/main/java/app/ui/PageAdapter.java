/*
 * Base for the data source of a PageView: it reports the row count and fixed row height, and draws
 * the background and each row. activate is called for a tapped or clicked row. view is the
 * PageView that setAdapter attached it to.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;
import app.ui.base.TertiaryHFilter;

public abstract class PageAdapter {

  PageView view;
  boolean enabled = true;


  public ColorFilter createRenderer(Theme theme) {
    return new TertiaryHFilter();
  }

  public void drawBackground(GraphicsPainter painter, Theme theme, int width, int height) {
    painter.setStrokeColor(theme.colors.background);
    painter.drawRect(0, 0, width, height);
    // A border value of -1 means no border, so only the background fill is drawn.
    if (theme.colors.border != -1) {
      painter.setStrokeColor(theme.colors.border);
      painter.drawInsetRect(0, 0, width, height, -1);
    }
  }

  public abstract int getCount();

  public abstract int getItemHeight(Theme theme);

  public int getPadding(Theme theme) {
    return theme.spacing.padding.pixels();
  }


  public abstract void activate(int index);

  public void drawItemOverlay(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, int index, boolean selected) {
  }

  public abstract void drawItem(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, int index, boolean autoLayout, boolean selected);
}
