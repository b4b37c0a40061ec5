/*
 * A labelled action for the history dialog's button row that, when triggered, closes the dialog it
 * was built with.
 */
package app.history.view;

import app.ui.base.LabeledAction;

class CloseButton extends LabeledAction
{
   // ---------------------------------------------------------------------------------------------

   CloseButton(HistoryDialog dialog, String title)
   {
      super(title);
      // Kept so act can close the dialog that created this button.
      this.dialog = dialog;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void act()
   {
      dialog.close();
   }

   // ---------------------------------------------------------------------------------------------

   final HistoryDialog dialog;

   // =============================================================================================
}
