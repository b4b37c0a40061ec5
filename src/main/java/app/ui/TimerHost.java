package app.ui;

/**
 * A pane with a countdown that a ReleaseTask runs down by one on each tick; at the end the task
 * stops and the pane repaints.
 */
class TimerHost {
	final ComponentPane pane;
	final Countdown state;

	TimerHost(ComponentPane pane, int ticks) {
		this.pane = pane;
		this.state = new Countdown();
		this.state.countdown = ticks;
	}

	static class Countdown {
		int countdown;
	}
}
