package app.history.view;

import app.graphics.CounterText;
import app.data.Record;
import app.alerts.Slot;

/**
 * Base for the sources that create history entries for edits made through a slot.
 */
public abstract class PageSource
{
   /**
    * Stamps the source's creation time and gives it one console that every entry made from this
    * source shares.
    */
   PageSource(Slot host)
   {
      this.host    = host;
      this.createdAt = System.currentTimeMillis();

      // PageEntry.refresh writes this text only while its count is zero.
      console = new CounterText();
   }

   public abstract boolean isReady();
   public abstract PageEntry createEntry(Record page, boolean useCommandBar);

   public Slot host;
   public CounterText console;
   public long createdAt;
}
