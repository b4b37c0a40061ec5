/*
 * Row view driven by its TextHolder: text comes from the slot's toDisplay, the checked state from
 * the slot's matches, and painting from the slot's renderer model. setText ignores its input.
 */
package app.alerts;

import app.graphics.GraphicsPainter;
import app.ui.SelectableRow;
import app.ui.Theme;

class TextInputField extends SelectableRow {

   final TextHolder holder;

   public TextInputField(TextHolder holder) {
      super(false, false);
      this.holder = holder; }

   @Override
   public String getText() {
      return holder.value == null ? "" : holder.slot.toDisplay(holder.value); }

   @Override
   public void setText(String text) { }

   @Override
   public boolean isChecked() {
      // With no record held, the field reports checked.
      return holder.value == null ? true : holder.slot.matches(holder.value); }

   @Override
   public void paint(GraphicsPainter g, Theme theme, boolean left, int x, int y, int width, int rowHeight, int padding, boolean anchor, boolean compact) {
      if (holder.value != null)
         holder.slot.getRendererModel().paint(g, theme, x, y, width, rowHeight, holder.value); }

}
