/*
 * Repeating task that, each time it runs, moves the spinner's phase forward by SPIN_STEP and
 * requests a repaint.
 */
package app.ui2;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class SpinnerTimer extends ScheduledTask
{
	final LoadingSpinner spinner;
	
	SpinnerTimer(final LoadingSpinner spinner, final TaskScheduler controller, final int delay, final boolean repeated)
	{
		this.spinner = spinner;
		super(controller,delay,repeated);
	}
	@Override
	public void runAction()
	{	this.spinner.phase += LoadingSpinner.SPIN_STEP;
		this.spinner.requestRepaint();
	}
}
