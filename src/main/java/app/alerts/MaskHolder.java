/*
 * RowSelector that edits a MaskedField's text column through a PasswordField. select shows the
 * record's text, and clearSelection empties it. getScrollRatio returns 1.0, so a ChoiceSlot stacks
 * its label above this editor.
 */
package app.alerts;

import app.data.Record;
import app.ui.PasswordField;
import app.ui.SelectableRow;

class MaskHolder extends RowSelector {

   final MaskedField field;
   PasswordField editor;
   Record value;

   MaskHolder(MaskedField field) {
      editor = new PasswordField();
      this.field = field;
      editor.setListener(new MaskListener(this)); }

   @Override
   public SelectableRow getSelection() {
      return editor; }

   @Override
   public void select(Record value) {
      this.value = value;
      editor.setText(field.model.getText(value)); }

   @Override
   public void clearSelection() {
      value = null;
      editor.setText(""); }

   @Override
   public double getScrollRatio() {
      return 1.0; }

}
