/*
 * List item with a fixed measured height that draws a column label in a top band above a TextPanel
 * editor. bind sets the column and accessor and activates the panel. setSelection stores the
 * record and loads its title into the panel, and SlotUpdateListener writes edits back through the
 * same accessor. layout stores the band height in textWidth, which SlotBoundsListener uses to
 * place the panel.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.ui.TextPanel;
import app.ui.Theme;

/**
 * A flexible-height slot that shows a column's label above a text panel.
 * @see CompositeSlot
 */
class TextSlot extends ListItem {

   static final int DEFAULT_INSET = 5;

   final HistoryList host;             // the view that renders and hosts this slot
   TextPanel view;
   Slot item;
   ValueAccessor value;
   Record model;                       // record that receives edited text
   int textWidth;                      // label height computed in layout()

   TextSlot(HistoryList host) {
      this.host = host;
      contentWidth = 0;
      view = new TextPanel(host.scrollPane, new SlotBoundsListener(this)).setListener(new SlotUpdateListener(this));
      }

   @Override
   int getGap() { return 1; }

   void bind(Slot column, ValueAccessor overlay, int indent) {
      item = column;
      value = overlay;
      view.setLayer(indent);
      view.setActive(true); }

   void unbind() {
      item = null;
      value = null;
      view.setActive(false); }

   @Override
   void setSelection(Record value) {
      model = value;
      // Without a bound accessor, the panel text stays unchanged, but the record is still stored.
      if (this.value != null)
         view.setText(this.value.getTitle(value)); }

   @Override
   void release() { }

   @Override
   void measure(TextMetrics graphics, Theme theme, int maxwidth, int maxheight) {
      // 13.8 scale units, e.g. 138 for scale 10, capped at maxheight.
      height = (int) (theme.sizes.scale * 13.8);
      if (height > maxheight)
         height = maxheight; }

   @Override
   void layout(int x, int y, int width, int rheight, int cellWidth, int indent) {
      this.x = x;
      // Half the indent goes above the slot, and the full indent is removed from its height.
      this.y = y + (indent >>> 1);
      this.width = width;
      height = rheight - indent;
      textWidth = (int) (host.theme.sizes.scale * 2.3); }

   @Override
   void draw(GraphicsPainter g, Theme theme, boolean left, int padding, boolean anchor) {
      if (item != null) {
         g.clipRect(x, y, width, height);
         g.setStrokeColor(theme.foreground);
         g.setStrokeColor(theme.opacity);
         int cellX = left ? x + padding : x + width - g.textWidth(item.getMinWidth()) - padding,
             cellY = y + textWidth - 2 * g.getDescent();
         g.drawText(item.getMinWidth(), cellX, cellY);
         g.restoreClip(); } }

}
