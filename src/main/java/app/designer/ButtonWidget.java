/*
 * A list-panel element that shows and edits the open document's auxiliary color. draw builds the
 * arrow outline with createNode, fills it with getSelectedColor, strokes it twice in the picker's
 * tints and centres a symbol label on it. A press reaches attach, which opens the color wheel with
 * this object as its ColorSelector. The wheel then reads and writes the color through
 * getSelectedColor and setSelectedColor, and takes its swatches from getRecentColors. contains
 * tests the arrow shape, so presses on the cut-away corners miss the element.
 */
package app.designer;

import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.graphics.Point2;
import app.ui.ColorSelector;
import app.ui.ColorWheel;
import app.ui.Theme;

/**
 * Arrow-shaped element showing the document's auxiliary color; pressing it opens the color wheel.
 */
class ButtonWidget extends Element implements ColorSelector {
   ColorPicker picker;

   String label;
   final ListPanel owner;

   ButtonWidget(ListPanel owner, ColorPicker picker, double left, double top, double width, double height) {
      super(owner, left, top, width, height);
      this.owner = owner;
      this.picker = picker;
      // Math.random() lies in [0, 1), so the truncated product is an index from 0 to
      // SYMBOLS.length - 1 and never runs past the array.
      label = "· • " + ListPanel.SYMBOLS[(int)(Math.random() * ListPanel.SYMBOLS.length)] + " • ·";
   }

   public Outline createNode(int x, int y, int width, int height) {
      return this.createNode(x, y, width, height, 0);
   }

   // arrow-shaped outline with a notched left side, inset by margin
   public Outline createNode(int x, int y, int width, int height, int margin) {
      // outer and mid come from the undecremented height. For x=0, y=0, width=100, height=40,
      // margin=0 the points are (0,0), (89,0), (99,20), (89,39), (0,39) and (10,20).
      int outer = height / 4;
      int mid = height / 2;
      // Width and height drop by one so the right and bottom edges fall on the last pixel inside
      // the box, not one past it.
      --width;
      --height;
      Outline c = new Outline(x + margin, y + margin);
      c.lineTo(x + width - outer, y + margin);
      c.lineTo(x + width - margin, y + mid);
      c.lineTo(x + width - outer, y + height - margin);
      c.lineTo(x + margin, y + height - margin);
      c.lineTo(x + outer + margin, y + mid);
      c.closePath();
      return c;
   }

   void draw(GraphicsPainter painter, Theme theme, int x, int y, int width, int height) {
      Outline outline = this.createNode(x, y, width, height, 0);
      painter.setFillColor(this.getSelectedColor());
      painter.drawShape(outline);
      painter.setStrokeColor(this.picker.tint);
      painter.drawShape(outline);
      painter.setStrokeColor(this.picker.tintStamp);
      // The margin-1 copy of the outline puts a second stroke just inside the first.
      painter.drawShape(this.createNode(x, y, width, height, 1));
      painter.setStrokeColor(theme.palette.textColor);
      painter.setFontStyle(theme.defaultFont);
      // The label is centred horizontally by halving the width left over after the text width.
      painter.drawText(this.label, x + (width - painter.stringWidth(this.label)) / 2, painter.measureRange(y, height));
   }

   void attach() {
      ColorWheel.showSelected(this.owner, this.getBounds(), this);
   }

   // hit test against the arrow outline rather than the bounding box
   boolean contains(Point2 location) {
      // Points in the middle band [left+outer, right-outer) are always inside. For the two end
      // bands, half the distance to the nearer top or bottom edge is compared against the notch or
      // tip edge. For height 40, top 0 and y=10, vertExtent is 5, so on the left a point needs
      // x-left > 5.
      int x = (int)location.x;
      int y = (int)location.y;
      int left = this.getLeft();
      int top = this.getTop();
      int right = left + this.getWidth();
      int height = this.getHeight();
      if (left <= x && x < right && top <= y && y < top + height) {
         int outer = height / 4;
         int mid = height / 2;
         if (left + outer <= x && x < right - outer) {
            return true;
         } else {
            // Above mid the distance is measured from the top; otherwise it is measured from the
            // bottom. This matches the shape's symmetry about mid.
            int vertExtent = y < top + mid ? y - top : top + height - y;
            vertExtent /= 2;
            return x < left + outer ? x - left > vertExtent : x - right + outer < vertExtent;
         }
      } else {
         return false;
      }
   }

   boolean isSelectable() {
      return true;
   }

   public int getSelectedColor() {
      // Falls back to ListPanel.COLOR_HIGHLIGHT when no document is open.
      return this.owner.owner.canvas.map == null ? ListPanel.COLOR_HIGHLIGHT : this.owner.owner.canvas.map.auxiliary.getValue();
   }

   public void setSelectedColor(int color) {
      // Ignored when no document is open.
      if (this.owner.owner.canvas.map != null) {
         this.owner.owner.canvas.map.auxiliary.setValue(color);
         // The repaint lets the button show its new fill.
         this.owner.requestRepaint();
      }

   }

   public void onColorChanged() {
      // Clearing focusIndex removes the focus hatching that ListPanel.onPaint draws over this
      // button.
      this.owner.focusIndex = -1;
      this.owner.requestRepaint();
   }

   public int[] getRecentColors() {
      // The owner's array is returned as it is, so it follows any array set through
      // ListPanel.setColors.
      return this.owner.colors;
   }
}
