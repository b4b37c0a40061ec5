package app.ui;

import app.graphics.Point2;
import app.text.ScheduledTask;
import app.text.TaskScheduler;

/**
 * Keeps a released drag moving: each tick scrolls by the speed the drag had at release and slows
 * it down, until it drops below a pixel per tick.
 */
class ScrollFlingTask extends ScheduledTask {
	final ScrollerBase owner;
	// Pixels per tick on each axis
	final Point2 step;

	ScrollFlingTask(ScrollerBase owner, TaskScheduler scheduler, int period, boolean repeating, long releaseTime) {
		super(scheduler, period, repeating);
		this.owner = owner;
		// The drag's distance over its time window, spread over ticks of this period
		double ticks = Math.max(1.0, (releaseTime - owner.previousTime) / (double) period);
		step = new Point2(owner.accumulatedDelta.x / ticks, owner.accumulatedDelta.y / ticks);
	}

	@Override
	public void runAction() {
		synchronized (owner.parent.getLock()) {
			if (owner.flinging && (Math.abs(step.x) >= 1.0 || Math.abs(step.y) >= 1.0)) {
				if (step.x != 0.0)
					owner.scrollTo((int) step.x, false);
				if (step.y != 0.0)
					owner.scrollToY((int) step.y, false);
				step.x *= 0.9;
				step.y *= 0.9;
				owner.startFadeTimer();
			} else {
				unlink();
				owner.flinging = false;
				owner.onScrollEnd();
			}
		}
		owner.parent.requestRepaint();
	}
}
