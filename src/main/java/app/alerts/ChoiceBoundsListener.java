/*
 * Layer that draws the area of its ChoiceSlot owner lying right of contentWidth and below
 * extraHeight, using the owner's current layout fields.
 */
package app.alerts;

import app.ui.AbstractView;
import app.ui.Layer;

class ChoiceBoundsListener extends Layer {

   final ChoiceSlot owner;

   ChoiceBoundsListener(ChoiceSlot owner) {
      this.owner = owner; }

   @Override
   public void draw(AbstractView bounds) {
      drawArea(bounds, owner.x + owner.contentWidth, owner.y + owner.extraHeight, owner.width - owner.contentWidth, owner.height - owner.extraHeight); }

}
