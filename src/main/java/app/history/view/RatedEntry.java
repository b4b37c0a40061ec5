/*
 * A history entry for a change to a double attribute of one record. apply writes the source's
 * ratio, and revert writes back the value read when the entry was created, or an earlier one
 * adopted by a merge.
 */
package app.history.view;

import app.data.Record;

class RatedEntry extends PageEntry
{
   // ---------------------------------------------------------------------------------------------

   RatedEntry(RatedSource source, PageSource host, boolean useCommandBar, Record page, double ratio, long time, String text,
           Record prevPage)
   {
      super(host, useCommandBar, page, ratio, time, text, prevPage);
      source4 = source;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void apply()
   {
      source4.tracker.set(page, source4.ratio);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void revert()
   {
      // The entry's own ratio field holds the old value; the new value lives on the source.
      source4.tracker.set(page, ratio);
   }

   // ---------------------------------------------------------------------------------------------

   final RatedSource source4;

   // =============================================================================================
}
