/*
 * Creates labelled history entries that set one text column to a fixed label. Each entry captures
 * the record's current text as its undo state.
 */
package app.history.view;

import app.data.Record;
import app.data.TextColumn;
import app.alerts.Slot;

public class LabeledSource extends PageSource
{
   public LabeledSource(Slot host, TextColumn labeler, String label)
   {
      super(host);
      this.labeler = labeler;
      this.label = label;
   }

   @Override
   public boolean isReady()
   {
      // The source is ready only when the column reports state 1.
      return labeler.getState() == 1;
   }

   @Override
   public PageEntry createEntry(Record page, boolean useCommandBar)
   {
      return new LabeledEntry(this, this, useCommandBar, page, 0.0D, 0, labeler.getText(page), null);
   }

   TextColumn labeler;
   String label;
}
