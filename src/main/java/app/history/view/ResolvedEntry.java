/*
 * A history entry for a change to a reference attribute of one record. apply copies from the
 * source's target record, and revert copies from the record the reference resolved to when the
 * entry was created.
 */
package app.history.view;

import app.data.Record;

class ResolvedEntry extends PageEntry
{
   // ---------------------------------------------------------------------------------------------

   ResolvedEntry(ResolvedSource source, PageSource host, boolean useCommandBar, Record page, double ratio, long time, String text,
           Record prevPage)
   {
      super(host, useCommandBar, page, ratio, time, text, prevPage);
      source3 = source;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void apply()
   {
      source3.resolver.copyHash(page, source3.page);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void revert()
   {
      // After a merge, prevPage is the earlier entry's record, so one revert restores the state
      // before both edits.
      source3.resolver.copyHash(page, prevPage);
   }

   // ---------------------------------------------------------------------------------------------

   final ResolvedSource source3;

   // =============================================================================================
}
