/*
 * List item that pairs a column label with an editor view whose model comes from a bound
 * RowSelector. bind attaches the column and selector and activates the BoardView, and unbind
 * detaches them. Selection and release are passed on to the selector. measure and layout derive
 * the label width and the extraHeight band from the selector's scroll ratio. ChoiceBoundsListener
 * reads those fields to place the editor area.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.ui.BoardView;
import app.ui.Theme;

/**
 * A slot that shows a column's label with its row editor.
 * @see ListItem
 */
class ChoiceSlot extends ListItem {

   final HistoryList host;             // the view that renders and hosts this slot
   Slot value;                         // wrapped attribute
   BoardView editor;
   RowSelector source;
   Record model;
   int extraHeight;

   ChoiceSlot(HistoryList host) {
      this.host = host;
      // The editor's layer reads this slot's x, y, width, height, contentWidth and extraHeight, so
      // it draws where the last layout call put them.
      editor = new BoardView(host.scrollPane, new ChoiceBoundsListener(this)); }

   void bind(Slot column, RowSelector editor, int indent) {
      value = column;
      this.source = editor;
      this.editor.setModel(editor.getSelection());
      this.editor.setLayer(indent);
      this.editor.setActive(true); }

   void unbind() {
      value = null;
      source = null;
      editor.setActive(false); }

   @Override
   void setSelection(Record value) {
      if (source != null)
         source.select(value); }

   @Override
   void release() {
      if (source != null)
         source.clearSelection(); }

   @Override
   void measure(TextMetrics graphics, Theme theme, int maxwidth, int maxheight) {
      if (source != null && value != null) {
         // A ratio of exactly 0 reserves the label's text width beside the editor. Any other ratio
         // gives zero, and the label goes above the editor.
         contentWidth = source.getScrollRatio() == 0.0 ? graphics.textWidth(value.getMinWidth()) : 0;
         double ratio = source == null ? 0 : source.getScrollRatio();
         // Height is 2.3 scale units when the ratio is below 1, and 2.3 × (1 + ratio) otherwise;
         // for example, scale 10 and ratio 1 give 46.
         height = (int) (theme.sizes.scale * (ratio < 1 ? 2.3 : 2.3 + ratio * 2.3));
         if (height > maxheight)
            height = maxheight; } }

   @Override
   void layout(int x, int y, int width, int height, int cellWidth, int indent) {
      this.x = x;
      this.y = y + (indent >>> 1);
      this.width = width;
      this.height = height - indent;
      // With a nonzero ratio, the label takes a 2.3-scale band on top and the editor starts below
      // it. With ratio 0, the label sits in a cellWidth column on the left. Layout reads source
      // without a null check, so bind must come first.
      extraHeight = source.getScrollRatio() == 0.0 ? 0 : (int) (host.theme.sizes.scale * 2.3);
      contentWidth = extraHeight == 0 ? cellWidth : 0; }

   @Override
   void draw(GraphicsPainter g, Theme theme, boolean left, int padding, boolean anchor) {
      if (source != null && value != null) {
         g.clipRect(x, y, width, height);
         if (anchor && contentWidth > 0) {
            g.setFillColor(theme.accent.color);
            g.drawRect(x, y, width, height); }
         g.setStrokeColor(theme.foreground);
         g.setStrokeColor(theme.opacity);
         // Label X hugs the left or right padding edge. Label Y is the bottom of the top band
         // minus twice the descent when the label is stacked, or measureRange over the full height
         // when it sits beside the editor.
         int cellX = left ? x + padding : x + width - g.textWidth(value.getMinWidth()) - padding,
             cellY = contentWidth == 0
                   ? y + extraHeight - 2 * g.getDescent()
                   : g.measureRange(y, height);
         g.drawText(value.getMinWidth(), cellX, cellY);
         g.restoreClip(); } }

}
