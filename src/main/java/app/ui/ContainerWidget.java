/*
 * Pane that owns a null-layout AWT container and keeps three lists: child panes, overlays drawn
 * over its own painting, and updaters notified on layout and resize. List changes run under
 * `getLock`. `onReady` forwards to each child and then drops all three lists. Painting fills the
 * background, then runs `onPaint` and the overlays on one `ExposedPainter`. A resize re-lays out
 * updaters, overlays and children in that order. `accept` walks the child tree, with flags setting
 * the order, whether hidden panes are visited and when to stop early.
 */
package app.ui;

import app.graphics.ExposedPainter;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.RenderMode;
import app.ui.base.FlaggedAction;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContainerWidget extends ComponentPane {
  
  /**
   * `overlays` and `updaters` stay null until their first add, so every reader checks them for
   * null.
   */
  ArrayList children, overlays, updaters;
  
  public ContainerWidget(ContainerWidget parent, Layer layoutOwner){
    super(parent.host,parent,layoutOwner);
  }
  
  ContainerWidget(BaseWindow host, ContainerWidget parent, Layer layoutOwner){
    super(host,parent,layoutOwner);
  }
  
  @Override
  protected void createComponent(){
    children = new ArrayList();
    Container c = new ContainerCanvas(this);
    // With a null layout, children get their bounds only from their registrars, which
    // `onSizeChanged` runs.
    c.setLayout(null);
    this.component = c;
  }
  
  // cleared by the default onPaint, so only overriding subclasses keep it set
  private boolean hasCustomPaint = true;
  
  @Override
  public void onPaint(GraphicsPainter p, int width, int height){
    hasCustomPaint = false;
  }

  @Override
  GraphicsPainter beginPaint(Graphics2D g, int width, int height) {
    if(this.background != null) {
      int bc = this.background.color(theme);
      g.setColor(new Color(bc,GraphicsPainter.isInvalidColor(bc)));
      g.fillRect(0, 0, width, height);
    }

    // Returns null without making a painter when the default `onPaint` ran before and there are no
    // overlays. The flag starts true, so the first paint always builds a painter and calls
    // `onPaint`.
    if (!hasCustomPaint && overlays == null) return null;

    final ExposedPainter p = new ExposedPainter(g, drawing ? RenderMode.DRAWING : RenderMode.NORMALIZED);

    onPaint(p,width,height);

    if(overlays != null){
      // `translate` is relative, so lx and ly track the current origin. Overlays at (10,5) and
      // (30,20) translate by (10,5), then by (20,15), and finally by (-30,-20) to restore the
      // origin. Skipped overlays do not move it.
      int lx = 0, ly = 0;
      for(Iterator i = overlays.iterator(); i.hasNext();){
        PositionedElement e = (PositionedElement)i.next();
        if(e.intersects(width, height)) {
          g.translate(e.x - lx, e.y - ly);
          e.draw(p, theme, e.width, e.height);
          lx = e.x; ly = e.y;
        }
      }
      g.translate(-lx, -ly);
    }

    return p;
  }

  protected void addChild(ComponentPane p){
    synchronized(getLock()){
      ((Container)this.component).add(p.component,0);
      children.add(p);
    }
  }
  protected void removeChild(ComponentPane p){
    synchronized(getLock()){
      // A pane whose parent is another widget is ignored.
      if(p.parent == this){
        ((Container)this.component).remove(p.component);
        children.remove(p);
      }
    }
  }
  
  protected void addOverlay(PositionedElement e){
    synchronized(getLock()){
      if (overlays==null) overlays = new ArrayList();
      overlays.add(e);
    }
  }
  protected void removeOverlay(PositionedElement e){
    synchronized(getLock()){
      // Overlays owned by another widget are left alone.
      if(overlays != null && e.parent == this){
        overlays.remove(e);
      }
    }
  }

  protected void addUpdater(BoundedElement u){
    synchronized(getLock()){
      if (updaters==null) updaters = new ArrayList();
      updaters.add(u);
    }
  }
  protected void removeUpdater(BoundedElement u){
    synchronized(getLock()){
      if(updaters != null && u.parent == this){
        updaters.remove(u);
      }
    }
  }

  void bringToFront(ComponentPane p){
    // Z-order 0 is the topmost position; panes of other parents are ignored.
    if (p.parent == this) ((Container)this.component).setComponentZOrder(p.component, 0);
  }

  @Override
  public void onReady(){
    synchronized(getLock()){
      // Children are notified before the lists are cleared, so panes added afterwards start with
      // an empty widget.
      for(Iterator i = this.children.iterator(); i.hasNext();){
        ComponentPane p = (ComponentPane)i.next();
        p.onReady();
      }
      ((Container)this.component).removeAll();
      this.children.clear();
      this.overlays = null;
      this.updaters = null;
    }
  }

  @Override
  public void updateOpaque(){
    super.updateOpaque();
    // Updaters re-lay out after the superclass has updated opacity.
    if (updaters != null){
      for(Iterator i = updaters.iterator(); i.hasNext();){
        BoundedElement u = (BoundedElement)i.next();
        u.onLayout();
      }
    }
  }
  
  @Override
  public void resizeToComponent(){
    // The registrar places this pane first, then its new bounds drive `onSizeChanged` under the
    // AWT tree lock.
    this.registrar.draw(this);
    Rectangle r = this.component.getBounds();
    synchronized(component.getTreeLock()){
      onSizeChanged((int)r.getWidth(), (int)r.getHeight());
    }
  }

  @Override
  protected void onSizeChanged(int width, int height){
    if (updaters != null){
      for(Iterator i = updaters.iterator(); i.hasNext();){
        BoundedElement u = (BoundedElement)i.next();
        u.onParentResized(width,height);
      }
    }
    if (overlays != null){
      for(Iterator i = overlays.iterator(); i.hasNext();){
        PositionedElement p = (PositionedElement)i.next();
        p.layoutOwner.draw(p);
      }
    }
    for(Iterator i = children.iterator(); i.hasNext();){
      ComponentPane u = (ComponentPane)i.next();
      u.registrar.draw(u);
    }
  }

  public PositionedElement findOverlayAt(Point2 offset){
    synchronized(getLock()){
      PositionedElement result = null;
      // The first overlay in insertion order wins, although later overlays are drawn over earlier
      // ones.
      if(overlays != null) for(Iterator i = overlays.iterator(); i.hasNext();){
        PositionedElement p = (PositionedElement)i.next();
        if(p.contains(offset)){
          result = p;
          break;
        }
      }
      return result;
    }
  }
  
  @Override
  protected boolean hasActiveKeys(){
    if(super.hasActiveKeys()) return true;
    // True if this pane or any descendant has active keys.
    for(Iterator i = children.iterator(); i.hasNext();){
      ComponentPane p = (ComponentPane)i.next();
      if(p.hasActiveKeys()) return true;
    }
    return false;
  }
  
  @Override
  protected ComponentPane collectFocusable(List all){
    // Hidden panes add nothing. A focusable pane stops the descent, so its children are not
    // collected. Otherwise the result is the descendant with the latest focus time; on a tie the
    // earlier child stays.
    if(!this.isDisplayed()) return null;
    if(this.isFocusable()){
      all.add(this);
      return this;
    } else {
      ComponentPane max = null;
      for(Iterator i = children.iterator(); i.hasNext();){
        ComponentPane p = (ComponentPane)i.next();
        ComponentPane t = p.collectFocusable(all);
        if(t != null && (max == null || max.getFocusTime() < t.getFocusTime())) max = t;
      }
      return max;
    }
  }

  @Override
  public void accept(FlaggedAction action){
    // flag 2: visit even when the component is not showing
    if(!action.hasFlags(FlaggedAction.FLAG_INCLUDE_HIDDEN) &&
        !this.component.isShowing()) return;
    // flag 1: apply to this pane before its children
    if(action.hasFlags(FlaggedAction.FLAG_BEFORE_CHILDREN)) {
      action.apply(this);
      // flag 4096: stop the traversal
      if(action.hasFlags(FlaggedAction.FLAG_UPDATED)) return;
    }
    for(Iterator i = children.iterator(); i.hasNext();){
      ComponentPane child = (ComponentPane)i.next();
      child.accept(action);
      // The stop flag is checked after each child, so a child's `apply` can also skip the
      // remaining siblings and this pane's own after-children `apply`.
      if(action.hasFlags(FlaggedAction.FLAG_UPDATED)) return;
    }
    // Without the before-children flag the walk is post-order.
    if(!action.hasFlags(FlaggedAction.FLAG_BEFORE_CHILDREN)) action.apply(this);
  }
  
}
