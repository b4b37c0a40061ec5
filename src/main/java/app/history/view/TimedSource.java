/*
 * Creates timed history entries that set one date variable to a fixed value. Each entry captures
 * the record's current value as its undo state, and the source is ready when the variable reports
 * state 1.
 */
package app.history.view;

import app.data.DateVariable;
import app.data.Record;
import app.alerts.Slot;

public class TimedSource extends PageSource
{
   public TimedSource(Slot host, DateVariable counter, long interval)
   {
      super(host);
      this.counter = counter;
      this.interval = interval;
   }

   @Override
   public boolean isReady()
   {
      return counter.getState() == 1;
   }

   @Override
   public PageEntry createEntry(Record page, boolean useCommandBar)
   {
      return new TimedEntry(this, this, useCommandBar, page, 0.0D, counter.getValue(page), "", null);
   }

   DateVariable counter;
   long interval;
}
