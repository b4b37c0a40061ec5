/*
 * List item that shows a title label above a cell built from the selected Record through a
 * ModelBinder. setSelection stores the record and asks the binder for its cell, and release drops
 * both. measure reserves a fixed height and layout takes the given bounds. draw paints an optional
 * anchor highlight, then the label in a top band, then the selection fill and the cell below it.
 */
package app.alerts;

import app.list.ui.cell.ItemCell;
import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.ui.Theme;

/**
 * A slot that displays the title and image associated with a Record.
 */
class IconSlot extends ListItem {

   final HistoryList host;             // the view that renders and hosts this slot
   ModelBinder binder;                 // provides labels and images
   ItemCell icon;                      // text and image of current cell
   Record value;                       // current selection

   IconSlot(HistoryList host, ModelBinder binder) {
      this.host = host;
      this.binder = binder; }

   @Override
   void onClear() {
      if (host.history != null && value != null)
         host.history.host.showRecord(binder.resolve(value)); }

   @Override
   void setSelection(Record value) {
      this.value = value;
      icon = binder.getLabel(value); }

   @Override
   void release() {
      value = null;
      icon = null; }

   @Override
   public void measure(TextMetrics graphics, Theme theme, int maxwidth, int maxheight) {
      contentWidth = 0;
      // Fixed height of 3.5 × 2.3 scale units, e.g. 80 for scale 10 (80.5 truncated), capped at
      // maxheight.
      height = (int) (3.5 * theme.sizes.scale * 2.3);
      if (height > maxheight)
         height = maxheight; }

   @Override
   public void layout(int x, int y, int width, int height, int cellWidth, int indent) {
      this.x = x;
      this.y = y + (indent >>> 1);
      this.width = width;
      this.height = height - indent;
      this.contentWidth = cellWidth; }

   @Override
   public void draw(GraphicsPainter g, Theme theme, boolean left, int padding, boolean anchor) {
      if (anchor) {
         g.setFillColor(theme.accent.color);
         g.drawRect(x, y, width, height); }
      g.setStrokeColor(theme.foreground);
      g.setStrokeColor(theme.opacity);
      // cellWidth is the width minus both paddings, so cellX works out to x + padding on either
      // side. inset is the label band height that the cell area below also uses.
      int cellWidth = width - 2 * padding,
          cellX = left ? x + padding : x + width - padding - cellWidth,
          inset = (int) (theme.sizes.scale * 2.3),
          labelY = g.measureRange(y, inset - padding);
      g.clipRect(cellX, y, cellWidth, height);
      g.drawText(
         binder.getRenderer(),
         cellX + Alignment.BEGIN.offset(cellWidth, g.textWidth(binder.getRenderer())),
         labelY);
      g.restoreClip();
      // the cell area lies below the label
      int cellY = y + inset,
          cellHeight = height - inset;
      // A selected slot gets a border-coloured fill behind the cell.
      if (selected) {
         g.setFillColor(theme.border);
         g.drawRect(cellX, cellY, cellWidth, cellHeight); }
      if (icon != null) {
         g.clipRect(cellX, cellY, cellWidth, cellHeight);
         icon.paint(g, theme, cellX, cellY, cellWidth, cellHeight, padding);
         g.restoreClip(); } }

}
