/*
 * The abstract row model for designer lists. Subclasses supply the target element, label,
 * description, flags and apply action. By default getValue returns the value field, getLinkTarget
 * returns null and appliesTo returns false.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.ui.Drawable;

public abstract class DesignerElement {
   Drawable value;

   /**
    * The subclasses shown pass kinds 0 to 3.
    */
   int kind;

   boolean expandable;

   DesignerElement(int kind, boolean expandable) {
      this.kind = kind;
      this.expandable = expandable;
   }

   abstract Element getTarget();

   abstract String getLabel();
   abstract String getDescription();

   Drawable getValue() {
      return value;
   }

   abstract int getFlags();

   app.designer.form.LinkElement getLinkTarget() {
      return null;
   }

   abstract void apply(DesignerView owner);

   boolean appliesTo(Form structure) {
      return false;
   }
}
