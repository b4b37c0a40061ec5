/*
 * RowSelector for a SelectableField that keeps the selected record and shows its text in a
 * ConditionalCheck editor with a completion listener. select and clearSelection keep the record
 * and the text in step.
 */
package app.alerts;

import app.data.Record;
import app.ui.SelectableRow;
import app.ui.TextField;

class ValueHolder extends RowSelector {

   final SelectableField field;
   TextField editor;
   Record value;                       // selected Record

   ValueHolder(SelectableField field, boolean editable) {
      this.field = field;
      editor = new ConditionalCheck(this, editable);
      editor.setListener(new CompletionListener(this)); }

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
      // A SCALE_HALF field reports 0, so ChoiceSlot puts the label beside the editor; any other
      // mode reports 1.0 and the label is stacked above.
      return (field.flags & ListColumnView.MODE_MASK) == ListColumnView.SCALE_HALF ? 0 : 1.0; }

}
