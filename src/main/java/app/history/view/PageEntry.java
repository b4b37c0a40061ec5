/*
 * Base for history entries that change one record through a PageSource. It keeps the record and
 * the prior state that subclasses revert to (a ratio, a time, a text or a record), and it draws as
 * a command bar or as nothing. Two entries merge when they share the host slot and the record; the
 * newer one then adopts the older one's prior state, so one revert undoes both edits.
 */
package app.history.view;

import app.text.AppSettings;
import app.ui.Drawable;
import app.data.Record;
import app.data.Tracker;
import app.list.ui.cell.CommandBar;

public abstract class PageEntry extends HistoryItem
{
   // ---------------------------------------------------------------------------------------------

   PageEntry(PageSource source, boolean useCommandBar, Record page, double ratio, long time, String text, Record prevPage)
   {
      super(
            useCommandBar ? new CommandBar(source, 0) :
                  Drawable.getEmpty());
      this.source = source;
      this.page = page;
      this.ratio = ratio;
      this.time = time;
      // A null text becomes empty, so revert and the shortening below need no null checks.
      prevText = text != null ? text : "";
      this.prevPage = prevPage;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void refresh(long currentTime)
   {
      Tracker tracker = source.host.getParent().getTree();

      // The tree may be absent. When present, its row is refreshed along with the source's ready
      // flag.
      if (tracker != null)
         tracker.refreshRow(currentTime, page, source.isReady());

      // The console text is rebuilt only while its version is 0.
      if (source.console.version() == 0)
      {
         String newText   = source.host.toDisplay(page).trim();
         String separator = "";

         // Empty display text is shown as the empty-set sign with extra spacing.
         if (newText.length() == 0)
         {
            newText = "\u2205";
            separator = "  ";
         }
         else if (prevText.length() > 0 && newText.length() > MAX_TEXT_LENGTH + 2)
         {
            // shorten the text by cutting at the last space of the prefix it shares with the previous text
            int delta = 0;

            // Records in delta the last space inside the prefix shared with prevText. A space only
            // at index 0 leaves delta at 0, which counts as none.
            for (int i = 0; i < prevText.length() && i < newText.length(); i++)
            {
               char c = newText.charAt(i);

               if (prevText.charAt(i) != c)
                  break;

               if (c == ' ')
                  delta = i;
            }

            if (delta > 0)
            {
               // For a 30-character text, the limit is 30 - 20 = 10. A shared space at 5 keeps the
               // 24 characters after it, while a space at 12 keeps only the last 20 characters.
               if (delta < newText.length() - MAX_TEXT_LENGTH)
                  newText = newText.substring(delta + 1);
               else
                  newText = newText.substring(newText.length() - MAX_TEXT_LENGTH);

               separator = " ... ";
            }
         }

         // The separator always sits between the " = " and the value text; auto layout only
         // decides which side the minimum-width text goes on.
         if (AppSettings.isAutoLayout())
            source.console.setText(source.host.getMinWidth().getText() + " = " + separator + newText);
         else
            source.console.setText(newText + separator + " = " + source.host.getMinWidth().getText());
      }
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public boolean merge(HistoryItem item)
   {
      if (item instanceof PageEntry)
      {
         PageEntry entry = (PageEntry) item;

         // Same host slot and same record, both compared by identity.
         if (entry.source.host == source.host && entry.page == page)
         {
            // Taking the older entry's prior state means reverting this entry returns to the state
            // before both edits.
            ratio = entry.ratio;
            time = entry.time;
            prevText = entry.prevText;
            prevPage = entry.prevPage;
            return true;
         }
      }

      return false;
   }

   // ---------------------------------------------------------------------------------------------

   final static int MAX_TEXT_LENGTH = 20;

   // ---------------------------------------------------------------------------------------------

   PageSource source;
   Record page;
   double ratio;
   long time;
   String prevText;
   Record prevPage;

   // =============================================================================================
}
