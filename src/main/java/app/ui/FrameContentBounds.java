/*
 * Layer that sizes a view to fill its window frame's content pane, at origin 0,0, with the pane's
 * current width and height.
 */
package app.ui;

import java.awt.Container;

class FrameContentBounds extends Layer {

  FrameContentBounds(BaseWindow window){
    this.window = window;
  }

  @Override
  public void draw(AbstractView dest){
    Container c = window.frame.getContentPane();
    dest.setRect(0,0,c.getWidth(),c.getHeight());
  }
  
  final BaseWindow window;
  
}
