/*
 * A history entry for a text change on one record's column. apply writes the source's label, and
 * revert restores the text read from the column when the entry was created.
 */
package app.history.view;

import app.data.Record;

class LabeledEntry extends PageEntry
{
   // ---------------------------------------------------------------------------------------------

   LabeledEntry(LabeledSource source, PageSource host, boolean useCommandBar, Record page, double ratio, long time, String text,
           Record prevPage)
   {
      super(host, useCommandBar, page, ratio, time, text, prevPage);
      source5 = source;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void apply()
   {
      // The label belongs to the source, so every entry from one source writes the same text.
      source5.labeler.setText(page, source5.label);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void revert()
   {
      // prevText is non-null, because the PageEntry constructor turns null into an empty string.
      // After a merge it holds the earlier entry's text.
      source5.labeler.setText(page, prevText);
   }

   // ---------------------------------------------------------------------------------------------

   final LabeledSource source5;

   // =============================================================================================
}
