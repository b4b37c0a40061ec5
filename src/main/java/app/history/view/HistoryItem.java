/*
 * Base type for one undoable step. Subclasses apply and revert a change and refresh its display,
 * and each item records its creation time in milliseconds, which HistoryList compares when
 * deciding whether two items merge.
 */
package app.history.view;

import app.ui.Drawable;

public abstract class HistoryItem
{
   // ---------------------------------------------------------------------------------------------

   public HistoryItem(Drawable view)
   {
      this.view = view;
      timestamp = System.currentTimeMillis();
   }

   // ---------------------------------------------------------------------------------------------

   public abstract void apply();
   public abstract void revert();
   public abstract void refresh(long currentTime);

   // ---------------------------------------------------------------------------------------------

   public boolean merge(HistoryItem item)
   {
      // By default nothing merges. Returning true tells HistoryList to let this item replace the
      // previous one.
      return false;
   }

   // ---------------------------------------------------------------------------------------------

   Drawable view;
   long timestamp;

   // =============================================================================================
}
