/*
 * A composite history item that applies, reverts and refreshes a list of child items as one step,
 * so several changes undo and redo together. apply and refresh run the children in insertion
 * order, while revert runs them in reverse, so the last change applied is the first one reverted.
 */
package app.history.view;

import app.ui.Drawable;

import java.util.ArrayList;

public class HistoryGroup extends HistoryItem
{
   // ---------------------------------------------------------------------------------------------

   public HistoryGroup(Drawable view)
   {
      super(view);
   }

   // ---------------------------------------------------------------------------------------------

   public boolean isEmpty()
   {
      return children.size() == 0;
   }

   // ---------------------------------------------------------------------------------------------

   public void addChild(HistoryItem child)
   {
      // Null children are skipped, so isEmpty reflects only real entries.
      if (child != null)
         children.add(child);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void apply()
   {
      for (HistoryItem child : (ArrayList<HistoryItem>) children)
         child.apply();
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void revert()
   {
      // With children A, B, C, apply runs A, B, C and revert runs C, B, A.
      for (int i = children.size() - 1; i >= 0; i--)
         ((HistoryItem) children.get(i)).revert();
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void refresh(long currentTime)
   {
      for (HistoryItem child : (ArrayList<HistoryItem>) children)
         child.refresh(currentTime);
   }

   // ---------------------------------------------------------------------------------------------

   protected ArrayList children = new ArrayList();

   // =============================================================================================
}
