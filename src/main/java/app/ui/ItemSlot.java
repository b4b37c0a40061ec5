/*
 * Rectangle inside a `TableView` where one row is painted highlighted, with fill, border and an
 * optional inset outline, and its content inset by a padding. It also hit-tests the pointer and
 * checks whether it lies within the table's scroll bounds.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.ui.base.Length;

class ItemSlot {
  
  final TableView owner;
  int originX, originY, slotWidth, slotHeight;
  boolean focused;
  // Typed characters and moves go to the open editor instead of the quick search
  boolean extendSelection;
  
  ItemSlot(TableView owner){
    this.owner = owner;
    this.focused = false;
    this.padding = Length.fixed(3);
  }
  
  void paintSlot(GraphicsPainter p, Theme t, SelectableRow r, boolean f){
    p.setFillColor(t.activeStyle.background);
    p.drawRect(originX, originY, slotWidth, slotHeight);
    
    p.setStrokeColor(t.activeStyle.border);
    p.drawRect(originX, originY, slotWidth, slotHeight);
    if (t.activeStyle.outline != -1){
      p.setStrokeColor(t.activeStyle.outline);
      p.drawInsetRect(originX, originY, slotWidth, slotHeight, -1);
    }
    
    // Content is inset by pad on every side, so 3 px on a 100x20 slot leaves 94x14.
    int pad = padding.pixels();
    p.setStrokeColor(t.textColor);
    p.setStrokeColor(t.list.foreground);
    r.paint(p, t, originX + pad, originY + pad,
        slotWidth - 2*pad, slotHeight - 2*pad, true, f);
  }

  boolean containsPointer(Point2 ptr){
    // Half-open bounds: a point on the right or bottom edge is outside.
    if(originX <= ptr.x && ptr.x < originX + slotWidth &&
        originY <= ptr.y && ptr.y < originY + slotHeight) return true;
    return false;
  }
  
  boolean isInsideBounds(){
    // False when any edge passes a scroll limit. Reaching the right or bottom limit exactly also
    // counts as outside.
    if(originX < owner.scrollState.leftBound ||
        originX + slotWidth >= owner.getWidth() - owner.scrollState.rightBound ||
        originY < owner.scrollState.topBound ||
        originY + slotHeight >= owner.scrollState.maxOffset()) return false;
    return true;
  }

  Length padding;

}
