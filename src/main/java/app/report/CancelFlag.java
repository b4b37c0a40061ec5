/*
 * Cancellation flag for a query build; cancel also activates any registered listener.
 */
package app.report;

import app.data.FlaggedRule;

public class CancelFlag{
    boolean cancelled = false;
    FlaggedRule listener;
    public void cancel(){
        cancelled = true;
        if (listener != null){
            listener.activate();
        }
    }
}
