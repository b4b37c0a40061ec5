/*
 * Keeps the list of running animation effects and, from construction on, runs an EffectThread that
 * ticks and prunes them until stop. Adding and drawAll lock the same list the thread locks, and
 * each add asks the listener, when set, to refresh its panels.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import java.util.ArrayList;
import java.util.Iterator;

public class EffectQueue {

	public EffectQueue() {
		running = true;
		effects = new ArrayList();
		thread = new EffectThread(this);
		thread.setName("c.camel");
		thread.start();
	}

	static final int FRAME_MS = 40;
	BaseWindow listener;
	ArrayList effects;
	Thread thread;
	boolean running;

	void stop() {
		running = false;
		// Interrupting ends the thread's current sleep, so it rechecks running without waiting out
		// the frame.
		thread.interrupt();
	}

	private void enqueue(Effect effect) {
		synchronized(effects) {
			effects.add(effect);
		}
		if(listener != null)
			listener.refreshPanels();
	}

	public void addRipple(Point2 position) {
		enqueue(new RippleEffect(position));
	}

	public void release(Point2 position) {
	}

	public void addMarch(Point2 position, int direction) {
		enqueue(new MarchEffect(position, direction));
	}

	public void drawAll(GraphicsPainter g, int width, int height) {
		synchronized(effects) {
			for(Iterator i = effects.iterator(); i.hasNext();) {
				Effect e = (Effect)i.next();
				if(!e.isDone())
					e.draw(g, width, height);
			}
		}
	}
}
