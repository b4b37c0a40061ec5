/*
 * A history entry for a change to an indexed attribute of one record. Applying writes the source's
 * target time, and reverting writes back the value captured when the entry was created.
 */
package app.history.view;

import app.data.Record;

class CountedEntry extends PageEntry
{
   // ---------------------------------------------------------------------------------------------

   CountedEntry(CountedSource source, PageSource host, boolean useCommandBar, Record page, double ratio, long time, String text,
           Record prevPage)
   {
      super(host, useCommandBar, page, ratio, time, text, prevPage);
      source2 = source;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void apply()
   {
      // The target value lives on the source, so every entry from one source writes the same
      // value.
      source2.tracker.apply(page, source2.time);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void revert()
   {
      // Writes back the value read from the tracker when the entry was created, or the earlier
      // entry's value if a merge replaced it.
      source2.tracker.apply(page, time);
   }

   // ---------------------------------------------------------------------------------------------

   final CountedSource source2;

   // =============================================================================================
}
