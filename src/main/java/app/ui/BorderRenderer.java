/*
 * Paints list chrome from theme colours: frame side edges, separator bars, and a header ruler with
 * one vertical line per item boundary. Each edge is a border-coloured line plus, when the theme
 * outline is not -1, an outline-coloured line one pixel beside it. Throughout, -1 marks an
 * optional colour as absent. The `scale` field multiplies the theme scale for widths, and
 * `drawEdges` gates the accent bar.
 */
package app.ui;

import app.graphics.GraphicsPainter;

public class BorderRenderer {
  
  public BorderRenderer(double factor, boolean f){
    this.scale = factor;
    this.drawEdges = f;
  }
  
  public int scaledWidth(Theme t){
    return (int)(t.sizes.scale*scale);
  }
  public int scaledHeight(Theme t){
    // Height uses a fixed 1.9 factor and not the `scale` field.
    return (int)(t.sizes.scale*1.9);
  }
  
  public void paintFrame(GraphicsPainter g, Theme t, int x, int y, int w, int h, 
      boolean right){
    g.setFillColor(t.list.background);
    g.drawRect(x, y, w, h);
    // With `right` set, the edge moves to the last column; b is the last row.
    x = right ? x+w-1 : x; int b = y+h-1;
    g.setStrokeColor(t.list.border);
    g.drawLine(x,y,x,b);
    if (t.list.outline != -1){
      g.setStrokeColor(t.list.outline);
      // The outline line steps one pixel inward, away from the frame edge.
      x = right?x-1:x+1;
      g.drawLine(x,y,x,b);
    }
  }
  
  public void paintBars(GraphicsPainter g, Theme t, int x, int y, int w, int h, int sl, int sr,
      boolean shadow, boolean mid, boolean accent){
    // The shadow and mid bars cover only the span between the sl and sr insets, while the accent
    // bar covers the full width.
    int inner = w - sl - sr;
    if (shadow) {
      g.setFillColor(t.separatorStyle.shadowLine);
      g.drawRect(x+sl, y, inner, h);
    }
    if (mid) {
      g.setStrokeColor(t.separatorStyle.midLine);
      g.drawRect(x+sl, y, inner, h);
    }
    if (accent && this.drawEdges && t.separatorStyle.highlightLine != -1) {
      g.setFillColor(t.separatorStyle.highlightLine);
      g.drawRect(x, y, w, h);
    }
  }
  
  public void paintRuler(GraphicsPainter g, Theme t, int x, int y, int w, int h, 
      int width, int space, AbstractItem[] items, boolean fixed){
    if (t.list.hatch == -1) {
      g.setFillColor(t.list.background);
      g.drawRect(x,y,w,h);
    } else {
      Drawable.drawBackgroundGradient(g,t,x,y,w,h);
    }
    this.drawHorizontalEdge(g, t, x-1, y+h-1, w+1, -1);
    
    // With `fixed` set, boundaries walk rightwards from a fixed block of `width` pixels at the
    // left; otherwise they walk leftwards from the right edge. Example: x 0, w 200, width 30,
    // space 5 and item values 40 and 50 give lines at 75 and 125.
    int dx = fixed ? 1 : -1;
    int xs = fixed ? x+width : x+w-width-1;
    int x0 = fixed ? x+width+space : x+w-width-1-space;
    int minb = fixed ? xs+2 : x+2;
    int maxb = fixed ? x+w-3 : xs-2;
    
    // The fixed block's separator gets its outline on the side given by -dx.
    if (width > 0) this.drawVerticalEdge(g, t, xs-dx, y-1, -dx, h-1);
    for(int i = 0; i < items.length; i++){
      x0 += items[i].getValue() * dx;
      // A boundary outside the open range minb..maxb is not drawn, but x0 still advances past it.
      if (minb < x0 && x0 < maxb) this.drawVerticalEdge(g, t, x0, y-1, -dx, h-1);
    }
  }
  
  public void paintRulerBar(GraphicsPainter g, Theme t, int x, int y, int w, int h, 
      int width, int space, AbstractItem[] items, boolean fixed){
    g.setFillColor(t.list.background);
    g.drawRect(x,y,w,h);
    // Only the background and a top edge are drawn, with the outline one pixel below. The ruler
    // arguments are not used.
    this.drawHorizontalEdge(g, t, x-1, y, w+1, 1);
  }
  
  /**
   * w is the signed offset of the outline line, not a width.
   */
  void drawVerticalEdge(GraphicsPainter g, Theme t, int x, int y, int w, int h){
    int b = y+h-1;
    g.setStrokeColor(t.list.border);
    g.drawLine(x,y,x,b);
    if (t.list.outline != -1){
      g.setStrokeColor(t.list.outline);
      x += w;
      g.drawLine(x,y,x,b);
    }
  }
  /**
   * h is the signed offset of the outline line, not a height.
   */
  void drawHorizontalEdge(GraphicsPainter g, Theme t, int x, int y, int w, int h){
    int r = x+w-1;
    g.setStrokeColor(t.list.border);
    g.drawLine(x,y,r,y);
    if (t.list.outline != -1){
      g.setStrokeColor(t.list.outline);
      y += h;
      g.drawLine(x,y,r,y);
    }
  }

  double scale;
  boolean drawEdges;
  
}
