/*
 * A designer list entry for a FormDocument. It takes its label from the title, its image from the
 * logo panel and flag bit 1 from a positive count; applying it clears the view's mode.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.FormDocument;
import app.ui.Drawable;

class ChildElement extends DesignerElement {
   FormDocument item;

   ChildElement(FormDocument item) {
      // Kind 0, and the entry is not expandable.
      super(0, false);

      this.item = item;
   }

   FormDocument getItem() {
      return item;
   }

   String getLabel() {
      return item.title.getText();
   }

   String getDescription() {
      return null;
   }

   Drawable getValue() {
      return item.logoPanel.getImage();
   }

   int getFlags() {
      return item.count > 0 ? 1 : 0;
   }

   /**
    * Clears the designer's current mode instead of opening an editor.
    */
   void apply(DesignerView owner) {
      owner.setMode(null);
   }

   Element getTarget() {
      return getItem();
   }
}
