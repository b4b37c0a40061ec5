/*
 * Creates counted history entries for one indexed attribute and a fixed target time. Each entry
 * snapshots the record's current value, which revert writes back.
 */
package app.history.view;

import app.data.IndexedAttribute;
import app.data.Record;
import app.alerts.Slot;

public class CountedSource extends PageSource
{
   public CountedSource(Slot host, IndexedAttribute tracker, long time)
   {
      super(host);
      this.tracker = tracker;
      this.time = time;
   }

   @Override
   public boolean isReady()
   {
      // The source is ready only when the tracker reports state 1.
      return tracker.getState() == 1;
   }

   @Override
   public PageEntry createEntry(Record page, boolean useCommandBar)
   {
      return new CountedEntry(this, this, useCommandBar, page, 0.0D, tracker.getValue(page), "", null);
   }

   IndexedAttribute tracker;
   long time;
}
