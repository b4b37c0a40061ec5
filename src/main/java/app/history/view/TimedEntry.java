/*
 * A history entry for a change to a date variable of one record. apply writes the source's
 * interval value, and revert writes back the value read when the entry was created, or an earlier
 * one adopted by a merge.
 */
package app.history.view;

import app.data.Record;

class TimedEntry extends PageEntry
{
   // ---------------------------------------------------------------------------------------------

   TimedEntry(TimedSource source, PageSource host, boolean useCommandBar, Record page, double ratio, long time, String text,
           Record prevPage)
   {
      super(host, useCommandBar, page, ratio, time, text, prevPage);
      source6 = source;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void apply()
   {
      source6.counter.setValue(page, source6.interval);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void revert()
   {
      // The entry's own time field holds the old value; the source's interval is the new one.
      source6.counter.setValue(page, time);
   }

   // ---------------------------------------------------------------------------------------------

   final TimedSource source6;

   // =============================================================================================
}
