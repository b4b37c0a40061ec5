/*
 * RowSelector that only remembers the selected record; its TextInputField reads that record
 * through the slot for display, checked state and painting.
 */
package app.alerts;

import app.data.Record;
import app.ui.SelectableRow;

public class TextHolder extends RowSelector {

   Slot slot;
   TextInputField field;
   Record value;

   public TextHolder(Slot slot) {
      field = new TextInputField(this);
      this.slot = slot; }

   @Override
   public SelectableRow getSelection() {
      return field; }

   @Override
   public void select(Record value) {
      this.value = value; }

   @Override
   public void clearSelection() {
      value = null; }

}
