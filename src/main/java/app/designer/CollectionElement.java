/*
 * A designer entry for an AddElementDialog's form view. Its label, description and image come from
 * the view's caption field, name field and style set, and applying it loads the view into the
 * structure dialog.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.ui.Drawable;

class CollectionElement extends DesignerElement {
   AddElementDialog source;

   CollectionElement(AddElementDialog source, boolean currentUnit) {
      // Kind is 0 for the current unit and 1 otherwise; the entry is always expandable.
      super(currentUnit ? 0 : 1, true);

      this.source = source;
   }

   Form getOwner() {
      return source.view;
   }

   String getLabel() {
      return source.view.captionField.getValue();
   }

   String getDescription() {
      return source.view.nameField.getValue();
   }

   Drawable getValue() {
      return source.view.styleSet.getImage();
   }

   int getFlags() {
      return source.view.count > 0 ? 1 : 0;
   }

   void apply(DesignerView owner) {
      owner.structureDialog.load(source.view, owner.layoutErrors);
   }

   Element getTarget() {
      return getOwner();
   }
}
