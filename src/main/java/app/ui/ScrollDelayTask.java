/*
 * A repeating task that drives the scroll-bar fade of a ScrollerBase. It shares fadeCounter with
 * ScrollerBase.startFadeTimer and works on it only under the parent's lock.
 */
package app.ui;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class ScrollDelayTask extends ScheduledTask
{
    ScrollDelayTask(ScrollerBase scroller, TaskScheduler scheduler, int i, boolean flag)
    {
        super(scheduler, i, flag);
        owner = scroller;
    }

    @Override
    public void runAction()
    {
        // counts down the fade steps, then stops itself and repaints
        synchronized(owner.parent.getLock())
        {
            if(owner.fadeCounter > 0)
            {
                owner.fadeCounter--;
            } else
            {
                // The task unlinks one tick after the counter reaches zero. Zeroing the counter
                // here also clamps any negative value, so isFading stays false.
                unlink();
                owner.fadeCounter = 0;
                owner.parent.requestRepaint();
            }
        }
    }

    final ScrollerBase owner;
}
