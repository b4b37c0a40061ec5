/*
 * Creates rated history entries that set one double attribute to a fixed ratio. Each entry
 * captures the record's current value as its undo state, and the source is ready when the
 * attribute reports state 1.
 */
package app.history.view;

import app.data.DoubleAttribute;
import app.data.Record;
import app.alerts.Slot;

public class RatedSource extends PageSource
{
   public RatedSource(Slot host, DoubleAttribute tracker, double ratio)
   {
      super(host);
      this.tracker = tracker;
      this.ratio = ratio;
   }

   @Override
   public boolean isReady()
   {
      return tracker.getState() == 1;
   }

   @Override
   public PageEntry createEntry(Record page, boolean useCommandBar)
   {
      return new RatedEntry(this, this, useCommandBar, page, tracker.get(page), 0, "", null);
   }

   DoubleAttribute tracker;
   double ratio;
}
