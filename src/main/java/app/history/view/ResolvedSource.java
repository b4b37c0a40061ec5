/*
 * Creates resolved history entries that point one reference attribute at a fixed target record.
 * Each entry captures the record its page resolves to as its undo state, and the source is ready
 * when the attribute reports state 1.
 */
package app.history.view;

import app.data.Record;
import app.data.ReferenceAttribute;
import app.alerts.Slot;

public class ResolvedSource extends PageSource
{
   public ResolvedSource(Slot host, ReferenceAttribute resolver, Record page)
   {
      super(host);
      this.resolver = resolver;
      this.page = page;
   }

   @Override
   public boolean isReady()
   {
      return resolver.getState() == 1;
   }

   @Override
   public PageEntry createEntry(Record page, boolean useCommandBar)
   {
      return new ResolvedEntry(this, this, useCommandBar, page, 0.0D, 0, "", resolver.resolve(page));
   }

   ReferenceAttribute resolver;
   Record page;
}
