/*
 * Password field visitor that, while a record is held, queues a LabeledSource carrying the field's
 * new text on the field's parent session.
 */
package app.alerts;

import app.history.view.LabeledSource;
import app.ui.ElementVisitor;
import app.ui.PasswordField;

class MaskListener extends ElementVisitor {

   final MaskHolder holder;

   MaskListener(MaskHolder holder) {
      this.holder = holder; }

   @Override
   public void visit(PasswordField view) {
      if (holder.value != null)
         holder.field.parent.queueSource(holder.value, new LabeledSource(holder.field, holder.field.model, view.getText())); }

}
