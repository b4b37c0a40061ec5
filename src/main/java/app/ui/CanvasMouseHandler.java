/*
 * Translates AWT mouse events on a ComponentPane's paint component into press, click,
 * double-click, drag, hover, zoom and wheel-step calls on the pane's pointer handler. The click
 * state (activeHandler, lastClickTime, clickCount, dragging) is static, so every handler instance
 * shares it and only one press sequence is tracked at a time across all panes. Each event handler
 * runs under the component's AWT tree lock. dragTick takes the current time from its caller and
 * turns a long, still press into a pointer-handler call. Wheel events on a pane without a pointer
 * handler are passed up to the nearest ancestor that has a dispatcher.
 */
package app.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.SwingUtilities;

import app.graphics.Point2;
import app.graphics.TextItem;
import app.text.TimingSettings;

class CanvasMouseHandler implements MouseListener, MouseMotionListener, MouseWheelListener
{
    /**
     * Pane that received the last press on a focusable pane, or null after a press on a
     * non-focusable pane.
     */
    static ComponentPane activeHandler= null;
    static long lastClickTime= 0;
    /**
     * Odd while a button is held and even after release. The release that reaches 4 calls
     * onDoubleClick, and other releases call onClick. -1 marks a pending right press, -2 a press
     * already consumed by dragTick, and 0 means idle.
     */
    static int clickCount= 0;
    /**
     * Becomes true once movement with the button held leaves the tap range; it is reset on every
     * press, release and wheel scroll.
     */
    static boolean dragging= false;
    
    ComponentPane view;
    /**
     * Screen position of the last press or drag step. Drag deltas are measured from it, and the
     * next press is compared with it for the double-click distance check.
     */
    Point2 lastPoint;
    
    /**
     * Registers itself for mouse, motion and wheel events on the pane's paint component, so
     * constructing it is enough to attach it.
     */
    CanvasMouseHandler(ComponentPane view)
    {
        this.view= view;
            
        Component component= view.getPaintComponent();
        
        component.addMouseMotionListener(this);
        component.addMouseListener(this);
        component.addMouseWheelListener(this);
        
        lastPoint= new Point2();
    }
    
    
    // a single press held long enough without dragging is passed on to the pointer handler
    static void dragTick(long now)
    {
        // Acts only on the first press of a sequence (clickCount 1) that has not become a drag and
        // is older than the long delay, on a showing pane with a pointer handler. For example,
        // with a long delay of 500 ms, a press 400 ms old is left alone.
        if ((clickCount != 1)
                || dragging
				|| (activeHandler == null)
                || ((now - lastClickTime) <= TimingSettings.getLongDelay())
                || (activeHandler.pointerHandler == null)
				|| !activeHandler.isShowing())
				
            return;
        
        // The offset passed on is the dispatcher's last recorded screen point minus the pane's
        // on-screen location.
        Point2 pos= activeHandler.getLocationOnScreen();
        Point2 last= activeHandler.dispatcher.lastPoint;
        
        Point2 diff= new Point2(
                last.x - pos.x,
                last.y - pos.y);
        
        activeHandler.pointerHandler.disable(diff);
        // If the pointer handler is still enabled after disable, -2 marks the press as consumed,
        // so the later release produces neither a click nor a right click.
        if (activeHandler.pointerHandler.enabled)
        {
            clickCount= -2;
        }
    }
    
    /////////////////////////////////////////////////////////////

    private Point2 toPoint(MouseEvent evt)
    {
		// Pane-local coordinates of the event.
		Point p= evt.getPoint();
        return new Point2(p.x, p.y);
    }
    
    private Point2 screenPoint(MouseEvent evt)
    {
        return new Point2(evt.getXOnScreen(), evt.getYOnScreen());
    }

    /**
     * Screen position relative to the host's content origin; this is the coordinate space handed
     * to the recorder.
     */
    private Point2 relativePoint(MouseEvent evt)
    {
        Point2 p0= view.host.getContentLocation();
        return new Point2(evt.getXOnScreen() - p0.x, evt.getYOnScreen() - p0.y);
    }
    
    //////////////////////////////////////////////////////////////
    
    @Override
    public void mouseMoved(MouseEvent evt)
    {
        synchronized(view.component.getTreeLock())
        {
            dispatchMove(toPoint(evt), screenPoint(evt));
        }
    }

    @Override
    public void mouseDragged(MouseEvent evt)
    {
        synchronized(view.component.getTreeLock())
        {
            dispatchMove(toPoint(evt), screenPoint(evt));
        }
    }
    
    private void dispatchMove(Point2 pos, Point2 screen)
    {
        // Screen-space delta since the last press or the last drag step.
        Point2 dsc= new Point2(screen.x - lastPoint.x, screen.y - lastPoint.y);
        
        // an odd click count with the button still down turns into a drag
        if ((activeHandler != null) && (clickCount > 0) && ((clickCount & 1) == 1))
        {
            // Once dragging, each move reports its delta and advances lastPoint, so the deltas are
            // incremental. Before that, lastPoint stays at the press point, so small movements add
            // up until they leave the tap range.
            if (dragging)
            {
                lastPoint= screen;
                view.pointerHandler.onDrag(pos, dsc);
            }
            else if (!TimingSettings.isWithinTapRange((int) dsc.x, (int) dsc.y))
            {
                dragging= true;
                lastPoint= screen;
                view.host.hideMessage();
                view.pointerHandler.onDrag(pos, dsc);
            }
        }
        else
        {
            // With no button held the move counts as hover: the pointer handler gets the position,
            // and the host shows the message for whatever hitTest finds there.
            view.pointerHandler.onMove(pos);
			
			TextItem t= view.hitTest(pos);
			
			view.host.showMessage(view, t);
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent evt)
    {
    }

    @Override
    public void mousePressed(MouseEvent evt)
    {
        synchronized(view.component.getTreeLock())
        {
            view.host.hideMessage();
            
            boolean button1= SwingUtilities.isLeftMouseButton(evt);
            boolean button2= SwingUtilities.isRightMouseButton(evt);
            
			// A new press always cancels a previous drag state.
			dragging= false;
            if (button1 || button2)
            {
				Point2 pos= screenPoint(evt);
                long when= evt.getWhen();
                
                // Only focusable panes track click sequences. A press on a non-focusable pane sets
                // clickCount to 1 with no active handler, and its release then takes the branch
                // that closes the host's popup or menu.
                if (view.host.isFocusable(view))
                {
                    if (button1)
                    {
                        // A left press continues a sequence only on the same pane, within the
                        // short delay of the previous press and within the tap range of its point;
                        // otherwise it starts over at 1. Example: press gives 1, release 2, a
                        // quick nearby press 3, and its release 4, which calls onDoubleClick.
                        if ((clickCount > 0) && (activeHandler == view)
                                    && ((when - lastClickTime) < TimingSettings.getShortDelay())
                                    && (lastPoint.distanceTo(pos) < TimingSettings.getTapRange()))
                            clickCount++;
                        else
                            clickCount= 1;
                        
                        view.pointerHandler.onPress(toPoint(evt));
                    }
                    else
                    {
                        // A right press only marks a pending right click; the pointer handler
                        // hears of it at release.
                        clickCount= -1;
                    }
					
					activeHandler= view;
                }
                else
                {
                    clickCount= 1;
                    activeHandler= null;
                }
                
                // Both the press point and the press time feed the next press's double-click test
                // and dragTick's delay check.
                lastPoint= pos;
				lastClickTime= when;
            }
			else
			{
				// Any other button resets the click sequence.
				clickCount= 0;
				
				if (ComponentPane.enabled)
				{
					// buttons 4 and 5 scroll horizontally
					int b= evt.getButton();
					// Passing isShift as true makes wheelScroll choose LEFT for button 4 and RIGHT
					// for button 5.
					if ((b == 4) || (b == 5))
						wheelScroll(toPoint(evt), (b == 4) ? -1 : 1, false, true);
				}
			}
        }
    }
            
    @Override
    public void mouseReleased(MouseEvent evt)
    {
        synchronized(view.component.getTreeLock())
        {
            Point2 pos= toPoint(evt);
            
            if (view.host.isFocusable(view))
            {
                // A positive count means a left press that went through the focusable branch.
                if (clickCount > 0)
                {
					if (dragging)
					{
						// A release that ends a drag calls onRelease and produces no click.
						clickCount= 0;
						view.pointerHandler.onRelease(pos);
					}
					else
					{
						if (view.host.recorder != null)
							view.host.recorder.click(relativePoint(evt));
                            
						// The release makes the count even: 2 for a single click, and 4 for the
						// second release of a double click. A third quick click releases at 6 and
						// is reported as onClick.
						clickCount++;
						if (clickCount == 4)
							view.pointerHandler.onDoubleClick(pos);
						else
							view.pointerHandler.onClick(pos);
					}
                }
				else
				{
					// -1 is a pending right press; -2 (consumed by dragTick) and 0 only reset the
					// count.
					if (clickCount == -1)
					{
						if (view.host.recorder != null)
							view.host.recorder.rightClick(relativePoint(evt));
						// A right click calls disable with the pane-local position.
						view.pointerHandler.disable(pos);
					}
					
					clickCount= 0;
				}
            }
            else
            {
                // A release on a non-focusable pane records a plain click and closes the host's
                // popup or menu.
                clickCount= 0;
                if (view.host.recorder != null)
                    view.host.recorder.click(relativePoint(evt));
                
				view.host.closePopupOrMenu();
            }
			
			// Every release path ends the drag state.
			dragging= false;
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt)
    {
        synchronized(view.component.getTreeLock())
        {
            if (view.pointerHandler != null)
                view.pointerHandler.setPointerInside(true);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt)
    {
        synchronized(view.component.getTreeLock())
        {
            if (view.pointerHandler != null)
            {
                view.host.hideMessage();
                view.pointerHandler.setPointerInside(false);
            }
                    
            // restore the default cursor
            if (view.cursorType != view.paintCount)
            {
                view.cursorType= view.paintCount;
                view.getPaintComponent().setCursor(new Cursor(view.paintCount));
            }
        }
    }

	@Override
	public void mouseWheelMoved(MouseWheelEvent evt)
	{
		synchronized(view.component.getTreeLock())
		{
			// Wheel events on non-focusable panes are ignored.
			if (view.host.isFocusable(view))
			{
				if (view.host.recorder != null)
					view.host.recorder.wheel(relativePoint(evt), evt.getWheelRotation());

				wheelScroll(toPoint(evt), evt.getWheelRotation(), evt.isControlDown(), evt.isShiftDown());
			}
		}
	}
	
	private void wheelScroll(Point2 point, int len, boolean isCtrl, boolean isShift)
	{
		// Any wheel step cancels a pending click or drag, because clickCount and dragging are
		// reset before the zero check.
		dragging= false;
		clickCount= 0;
		view.host.hideMessage();

		if (len == 0)
			return;
		
		// Each step up adds the pane's offset within its parent, so the point ends up in the
		// ancestor's coordinates. The first step always moves up one level, and if the root is
		// reached without finding a dispatcher, the event is dropped.
		if (view.pointerHandler == null)
		{
			// pass the event up to the nearest parent with its own mouse handler
			ComponentPane pane= view;
			do
			{
				if (pane.parent == null)
					return;
				point.x+= pane.getX();
				point.y+= pane.getY();
				pane= pane.parent;
			}
			while (pane.dispatcher == null);
			pane.dispatcher.wheelScroll(point, len, isCtrl, isShift);
		}
		else
		{
			if (isCtrl)
			{
				// For a Ctrl zoom, wheel up (negative rotation) passes view.scale and wheel down
				// passes its inverse. With a scale of 1.25, up gives 1.25 and down gives 0.8.
				double kDelta= (len < 0) ? view.scale : (1.0 / view.scale);
				view.pointerHandler.onZoom(point, kDelta);
			}
			else
			{
				// Shift maps negative rotation to LEFT and positive to RIGHT; without Shift they
				// map to UP and DOWN.
				ScrollEvent dir= isShift ?
						((len < 0) ? ScrollEvent.LEFT : ScrollEvent.RIGHT)
						: ((len < 0) ? ScrollEvent.UP : ScrollEvent.DOWN);
				view.pointerHandler.onWheelStep(point, dir);
			}
		}
	}
    
}
