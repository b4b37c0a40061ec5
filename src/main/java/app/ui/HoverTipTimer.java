/*
 * A scheduled task that, under the frame's tree lock, advances drag handling and shows or hides
 * the window's tooltip according to how long the current message has been pending. A message must
 * be over 1400 ms old before its text is laid out and the pane is placed near the mouse pointer.
 * The laid-out lines are stored in owner.titleLines for painting.
 */
package app.ui;

import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.text.ScheduledTask;
import app.text.TaskScheduler;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.util.ArrayList;

class HoverTipTimer extends ScheduledTask {
	final BaseWindow owner;
	
	HoverTipTimer(BaseWindow owner, TaskScheduler aSource, int startOffset, boolean isHandhelds) {
		super(aSource, startOffset, isHandhelds);
		this.owner = owner;
	}
	
	@Override
	public void runAction() {

		synchronized(owner.frame.getTreeLock()) {
			long 	now = System.currentTimeMillis(), delta;
			
			CanvasMouseHandler.dragTick(now);
			
			if(owner.visible && owner.message != null) {
				delta = now - owner.messageTime;
				if(owner.contentPane.isVisible()) {
					// A visible pane is hidden and the message dropped when it is under 1400 ms
					// old (its time was reset) or over 10000 ms old.
					if(delta < 1400 || delta > 10000) {
						owner.contentPane.setVisible(false);
						owner.message = null;
					}
				} else if(delta > 1400) {
					String message = owner.message.getText(), line;
					TextMetrics g = new TextMetrics(owner.theme.defaultFont);
					int w, h = 0, maxw = 0, pos;
					ArrayList l = new ArrayList();

					// Takes at most four lines, split on newlines and trimmed; maxw tracks the
					// widest line in pixels.
					while(message.length() > 0 && l.size() < 4) {
						pos = message.indexOf('\n');
						if(pos < 0) {
							line = message.trim();
							message = "";
						} else {
							line = message.substring(0, pos).trim();
							message = message.substring(pos +1).trim();
						}
						l.add(line);
						w = g.stringWidth(line);
						if(maxw < w)
							maxw = w;
					}

					owner.titleLines = (String[])l.toArray(new String[l.size()]);
					// Adds a descent plus one pixel of margin on each side; e.g. three lines with
					// ascent 12 and descent 3 give h = 3*15 + 3 + 2 = 50.
					w = maxw + 2 * g.getDescent() + 2;
					h = owner.titleLines.length * (g.getAscent() + g.getDescent()) + g.getDescent() + 2;
					g.dispose();
					
					Point p = MouseInfo.getPointerInfo().getLocation();
					
				    try {
					    Container c = owner.frame.getContentPane();
					    Point o = c.getLocationOnScreen();
					    
					    // Converts the pointer from screen to content-pane coordinates; pos and
					    // maxw are reused as the pane's width and height.
					    p.x -= o.x;
					    p.y -= o.y;
					    pos = c.getWidth();
					    maxw = c.getHeight();
					    
					    // display below the mouse pointer if it fits, above otherwise
					    delta = AppSettings.scaled(0.22);
					    // E.g. pointer y 100, offset 5, h 50, pane height 140: 155 does not fit
					    // below 140, so y becomes 100 - 5 - 50 = 45.
					    p.y += p.y + delta + h < maxw ? delta : -delta - h;
					    // Shifts left so the tip ends at the right edge, or to 0 when it is wider
					    // than the pane.
					    if(p.x + w > pos)
					    	p.x = pos > w ? pos - w : 0;
					    
					    // Z-order 0 puts the tooltip in front of the other children.
					    owner.frame.getContentPane().setComponentZOrder(owner.contentPane, 0);
					    owner.contentPane.setBounds(p.x, p.y, w, h);
					    owner.contentPane.setVisible(true);
				    } catch(IllegalComponentStateException e) {
				    	// content pane is not showing on screen
				    	return;
				    }
				}
			}
		}		
	}
}
