/*
 * List item that stacks several child ListItems at one position and passes selection, release, hit
 * testing and drawing to each child in order. measure takes the widest child width and sums the
 * child heights, scaling them down to fit maxheight. layout then spreads any spare height over the
 * children by their gap weights. Children are drawn with an alternating anchor flag.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextMetrics;
import app.ui.Theme;

/**
 * A slot containing multiple {@link ListItem}s.
 * @see TextSlot
 */
class CompositeSlot extends ListItem {

   ListItem[] slots;                   // wrapped ListItems at same position

   CompositeSlot(ListItem ... slots) {
      this.slots = slots; }

   @Override
   ListItem hitTest(Point2 point) {
      // Returns the first child that reports a hit, so earlier children win where they overlap.
      for (ListItem slot : slots) {
         ListItem cell = slot.hitTest(point);
         if (cell != null)
            return cell; }
      return null; }

   @Override
   int getRowSpan() { return slots.length; }

   @Override
   public int getGap() {
      int span = 0;
      for (ListItem slot : slots)
         span += slot.getGap();
      return span; }

   @Override
   void setSelection(Record value) {
      for (ListItem cell : slots)
         cell.setSelection(value); }

   @Override
   void release() {
      for (ListItem cell : slots)
         cell.release(); }

   @Override
   void measure(TextMetrics graphics, Theme theme, int maxwidth, int maxheight) {
      contentWidth = 0;
      height = 0;
      for (ListItem slot : slots) {
         slot.measure(graphics, theme, maxwidth, maxheight);
         if (contentWidth < slot.contentWidth)
            contentWidth = slot.contentWidth;
         height += slot.height; }
      // Each child is scaled by maxheight/height, and the fractional remainder is carried forward
      // so rounding losses don't pile up. For example, heights 30 and 30 with maxheight 45 give 22
      // (from 22.6), then 23 (from 22.5 + 0.6).
      if (height > maxheight) {
         double scale = (double) maxheight / height,
                offset = 0.1;
         for (ListItem slot : slots) {
            double next = slot.height * scale + offset;
            slot.height = (int) Math.floor(next);
            offset = next - slot.height; } } }

   @Override
   void layout(int x, int y, int width, int height, int cellWidth, int indent) {
      int gap = getGap();
      // Spare height per gap unit; children whose getGap is 0 keep their measured height. If no
      // child has a gap, offset is 0 and any extra height is left unused.
      float offset = gap == 0 ? 0 : (float) (height - this.height) / gap,
            cell = y;
      for (ListItem slot : slots) {
         float span = slot.height + offset * slot.getGap();
         slot.layout(x, Math.round(cell), width, Math.round(span), cellWidth, indent);
         cell += span; } }

   @Override
   void draw(GraphicsPainter g, Theme theme, boolean left, int padding, boolean anchor) {
      for (ListItem slot : slots) {
         slot.draw(g, theme, left, padding, anchor);
         // The anchor flips after each child, so neighbouring children get opposite highlight
         // states.
         anchor = !anchor; } }
}
