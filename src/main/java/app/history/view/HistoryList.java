/*
 * Keeps the undo history as a list of items plus a count, shown, of the leading items that are in
 * effect; items from index shown onward are undone and can be redone. update applies new items,
 * drops the undone tail, appends or merges the new items and caps the length. undoTo and redoTo
 * move the shown boundary by reverting or applying the items up to a target. Changes to the list
 * happen under its lock, and snapshot copies it under the same lock.
 */
package app.history.view;

import java.util.ArrayList;
import java.util.List;

public class HistoryList
{
   // ---------------------------------------------------------------------------------------------

   public void update(List newItems)
   {
      long currentTime = System.currentTimeMillis();

      // New items are applied before the lock is taken, so their changes are in effect before they
      // enter the list.
      for (HistoryItem item : (List<HistoryItem>) newItems)
         item.apply();

      synchronized (items)
      {
         // drop the undone items
         for (int i = items.size() - 1; i >= 0 && i >= shown; i--)
            items.remove(i);

         int count = items.size();
         // The last kept item is the merge candidate for the first new item, and each later new
         // item is compared with the one before it.
         HistoryItem prevItem = count > 0 ? (HistoryItem) items.get(count - 1) : null;

         for (HistoryItem item : (List<HistoryItem>) newItems)
         {
            item.refresh(currentTime);

            // a recent previous item may be replaced by the new one
            if (prevItem != null && prevItem.timestamp + MAX_AGE_MS > item.timestamp && item.merge(prevItem))
            {
               // A merge needs the previous item to be less than 15 000 ms older and item.merge to
               // accept it. The new item then replaces the previous one in place, so count does
               // not change.
               items.set(count - 1, item);
            }
            else
            {
               items.add(item);
               count++;
            }

            prevItem = item;
         }

         // The oldest items are removed until the list is within the cap.
         while (items.size() > MAX_SIZE)
            items.remove(0);

         // After an update every kept item is in effect, so nothing is left to redo.
         shown = items.size();
      }
   }

   // ---------------------------------------------------------------------------------------------

   public int getShown()
   {
      return shown;
   }

   // ---------------------------------------------------------------------------------------------

   public int size()
   {
      return items.size();
   }

   // ---------------------------------------------------------------------------------------------

   public List snapshot()
   {
      List list;

      synchronized (items)
      {
         // The copy lets callers iterate while the history keeps changing.
         list = new ArrayList();
         list.addAll(items);
      }

      return list;
   }

   // ---------------------------------------------------------------------------------------------

   public void redoTo(HistoryItem targetItem)
   {
      synchronized (items)
      {
         int targetIndex = indexOf(targetItem);

         // Only an undone item can be redone; a target that is in effect or not in the list is
         // ignored.
         if (targetIndex >= 0 && targetIndex >= shown)
         {
            long currentTime = System.currentTimeMillis();

            // All items are applied first and then all are refreshed. For example, shown 3 and
            // target index 5 applies items 3, 4 and 5 and sets shown to 6.
            for (int i = shown; i <= targetIndex; i++)
               ((HistoryItem) items.get(i)).apply();

            for (int i = shown; i <= targetIndex; i++)
               ((HistoryItem) items.get(i)).refresh(currentTime);

            shown = targetIndex + 1;
         }
      }
   }

   // ---------------------------------------------------------------------------------------------

   public void undoTo(HistoryItem targetItem)
   {
      synchronized (items)
      {
         int targetIndex = indexOf(targetItem);

         if (targetIndex >= 0 && targetIndex < shown)
         {
            long currentTime = System.currentTimeMillis();

            // Reverts newest first, down to and including the target. For example, shown 6 and
            // target index 4 reverts 5 then 4 and leaves shown at 4.
            for (int i = shown - 1; i >= targetIndex; i--)
               ((HistoryItem) items.get(i)).revert();

            for (int i = shown - 1; i >= targetIndex; i--)
               ((HistoryItem) items.get(i)).refresh(currentTime);

            shown = targetIndex;
         }
      }
   }

   // ---------------------------------------------------------------------------------------------

   private int indexOf(HistoryItem item)
   {
      for (int i = 0; i < items.size(); i++)
      {
         if (items.get(i) == item)
            return i;
      }

      return -1;
   }

   // ---------------------------------------------------------------------------------------------

   final static long MAX_AGE_MS = 15000;
   final static int  MAX_SIZE   = 25;

   // ---------------------------------------------------------------------------------------------

   ArrayList items = new ArrayList();
   /**
    * Invariant: 0 <= shown <= items.size().
    */
   int       shown = 0;

   // =============================================================================================
}
