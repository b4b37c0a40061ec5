package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.ui.Drawable;
import app.ui.Theme;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A designer entry that groups one or more link elements of an owner form. The label is the
 * owner's caption. The description is the single link's caption, or "•••" when there are several.
 * The icon is "table" when any link's mode index is above 0 and "reference" otherwise. It has no
 * flags, apply does nothing, and appliesTo matches only its owner.
 */
class TableElement extends DesignerElement {
   ArrayList parts;

   Form owner;

   Drawable referenceValue;

   TableElement(Theme theme, app.designer.form.LinkElement element, Form owner) {
      // Kind 1, and the entry is not expandable.
      super(1, false);

      this.owner = owner;
      parts = new ArrayList();
      parts.add(element);

      value = theme.getDrawable("table");
      referenceValue = theme.getDrawable("reference");
   }

   void addPart(app.designer.form.LinkElement element) {
      parts.add(element);
   }

   Form getOwner() {
      return owner;
   }

   String getLabel() {
      return owner.captionField.getValue();
   }

   String getDescription() {
      return parts.size() == 1 ? ((app.designer.form.LinkElement)parts.get(0)).captionField.getValue() : "•••";
   }

   Drawable getValue() {
      Iterator i = parts.iterator();

      app.designer.form.LinkElement element;
      // The first link with a mode index above 0 gives the table icon; with modes 0, 0 and 2 the
      // third link decides it.
      do {
         if (!i.hasNext()) {
            return referenceValue;
         }

         element = (app.designer.form.LinkElement)i.next();
      } while (element.mode.getIndex() <= 0);

      return value;
   }

   int getFlags() {
      return 0;
   }

   void apply(DesignerView owner) {

   }

   boolean appliesTo(Form structure) {
      if (owner == structure) {
         return true;
      }

      return false;
   }

   Element getTarget() {
      return getOwner();
   }
}
