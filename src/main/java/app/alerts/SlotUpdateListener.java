/*
 * Edit action that writes the text panel's text as the title of the owner's stored record, when
 * both an accessor and a record are set.
 */
package app.alerts;

import app.ui.TextEditAction;
import app.ui.TextPanel;

class SlotUpdateListener extends TextEditAction {

   final TextSlot owner;

   SlotUpdateListener(TextSlot owner) {
      this.owner = owner;
      }

   @Override
   public void apply(TextPanel view) {
      if (owner.value != null && owner.model != null)
         owner.value.setTitle(owner.model, view.getText()); }

}
