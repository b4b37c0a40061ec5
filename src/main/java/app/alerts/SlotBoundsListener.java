/*
 * Layer that draws its TextSlot owner's area below the label band, using textWidth as that band's
 * height.
 */
package app.alerts;

import app.ui.AbstractView;
import app.ui.Layer;

class SlotBoundsListener extends Layer {

   final TextSlot owner;

   SlotBoundsListener(TextSlot owner) {
      this.owner = owner;
      }

   @Override
   public void draw(AbstractView bounds) {
      drawArea(bounds, owner.x, owner.y + owner.textWidth, owner.width, owner.height - owner.textWidth); }
}
