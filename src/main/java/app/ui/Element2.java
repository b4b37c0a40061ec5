/*
 * Base for rectangular UI elements that keep a position and size set by layout, and that paint
 * themselves. layout stores the bounds and calls draw only when both sides are larger than
 * minSize. Otherwise the element collapses to zero size, so contains then matches no point. The
 * input hooks do nothing and getHitTarget returns null unless a subclass overrides them.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.text.AppSettings;

public abstract class Element2 {

  protected int x;
  protected int y;
  protected int width;
  protected int height;
  protected int minSize;

  public static boolean isDebugMode() {
    return AppSettings.isAutoLayout();
  }

  public static int toPixels(double value) {
    return AppSettings.scaled(value);
  }

  public static int toPixelsScaled(double value, int minimum) {
    return AppSettings.scaledAtLeast(value, minimum);
  }

  /**
   * The test is half-open: the left and top edges count as inside, but the right and bottom edges
   * do not. For x 10 and width 5, only point x values 10 through 14 match.
   */
  public boolean contains(Point2 point) {
    if (this.x <= point.x
        && point.x < this.x + this.width
        && this.y <= point.y
        && point.y < this.y + this.height) {
      return true;
    }
    return false;
  }

  public void layout(GraphicsPainter painter, Theme oTheme, int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    if (width <= this.minSize || height <= this.minSize) {
      this.width = 0;
      this.height = 0;
    } else {
      this.width = width;
      this.height = height;

      this.draw(painter, oTheme);
    }
  }

  public abstract void draw(GraphicsPainter painter, Theme oTheme);

  public void onPress(ComponentPane oPane, Point2 point) {
  }

  public void onRelease(ComponentPane oPane, Point2 point) {
  }

  public void onDrag(ComponentPane oPane, Point2 point) {
  }

  public void onHover(ComponentPane oPane, Point2 point) {
  }

  public TextItem getHitTarget(Point2 point) {
    return null;
  }
}
