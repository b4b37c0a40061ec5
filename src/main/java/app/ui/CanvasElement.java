/*
 * Element that paints by handing its laid-out position and size to a Drawable.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public class CanvasElement extends Element2 {

  Drawable renderer;

  public CanvasElement(Drawable drawable) {
    this.renderer = drawable;
  }

  @Override
  public void draw(GraphicsPainter g, Theme oTheme) {
    this.renderer.draw(g, this.x, this.y, this.width, this.height);
  }
}
