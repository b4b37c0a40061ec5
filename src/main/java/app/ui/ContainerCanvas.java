/*
 * AWT container for a `ContainerWidget`: it paints the widget's buffer, then its child components,
 * then the overlay using the painter from the first step.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import java.awt.Container;
import java.awt.Graphics;

class ContainerCanvas extends Container {

  private static final long serialVersionUID = 1L;

  ContainerCanvas(ContainerWidget parent){
    super();
    this.parent = parent;
  }

  @Override
  public void paint(Graphics g){
    GraphicsPainter p = parent.paintBuffer(g);
    super.paint(g);
    parent.paintOverlay(g, p);
  }
  @Override
  public void update(Graphics g){
    // Calling `paint` directly skips AWT's default clear before painting.
    paint(g);
  }
  
  @Override
  public boolean isOpaque(){
    return parent.opaque;
  }
  
  final ContainerWidget parent;

}
