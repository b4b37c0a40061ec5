/*
 * Animation loop of an EffectQueue: every 40 ms it ticks each effect, drops finished ones from the
 * list's front and requests a repaint if the list was non-empty. Finished effects behind an
 * unfinished one wait there, and drawAll skips them.
 */
package app.ui;

import java.util.Iterator;

class EffectThread extends Thread {
	
	final EffectQueue queue;

	EffectThread(EffectQueue queue) {
        this.queue = queue;
	}

		@Override
		public void run() {
			while(queue.running) {
				boolean animating = false;
				synchronized(queue.effects) {
					if(queue.effects.size() > 0)
						animating = true;
					for(Iterator i = queue.effects.iterator(); i.hasNext();)
						((Effect)i.next()).tick();
					// drop finished effects from the head of the queue
					while(queue.effects.size() > 0 && ((Effect)queue.effects.get(0)).isDone())
						queue.effects.remove(0);
				}
				if(animating && queue.listener != null)
					queue.listener.refreshPanels();
				try {
					Thread.sleep(40L);
				}
				catch(InterruptedException e) {
				}
			}
		}
}
