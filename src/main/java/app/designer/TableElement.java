package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.designer.form.LinkElementField;
import app.ui.Drawable;
import app.ui.Theme;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Groups one or more link fields of the same form into a single non-expandable row.
 */
class TableElement extends DesignerElement {
   ArrayList parts;

   Form owner;

   Drawable referenceValue;

   /**
    * Starts with the given field, so parts is never empty.
    */
   TableElement(Theme theme, LinkElementField element, Form owner) {
      super(1, false);

      this.owner = owner;
      parts = new ArrayList();
      parts.add(element);

      value = theme.getDrawable("table");
      referenceValue = theme.getDrawable("reference");
   }

   void addPart(LinkElementField element) {
      parts.add(element);
   }

   Form getOwner() {
      return owner;
   }

   String getLabel() {
      return owner.captionField.getText();
   }

   String getDescription() {
      // Shows the single field's caption, or a bullet placeholder once a second part is added.
      return parts.size() == 1 ? ((LinkElementField)parts.get(0)).captionField.getText() : "•••";
   }

   /**
    * Table drawable if any part has a positive mode, else the reference drawable; e.g. modes 0 and
    * 2 give the table drawable.
    */
   Drawable getValue() {
      Iterator i = parts.iterator();

      LinkElementField element;
      do {
         if (!i.hasNext()) {
            return referenceValue;
         }

         element = (LinkElementField)i.next();
      } while (element.mode.getValue() <= 0);

      return value;
   }

   int getFlags() {
      return 0;
   }

   /**
    * Selecting a table row opens no editor.
    */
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
