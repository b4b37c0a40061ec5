/*
 * The base for designer entries backed by a FormElement: kind 2, expandable, with an icon looked
 * up by drawable name. The label and description come from the element's caption and name fields,
 * and the target is the element itself.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.FormElement;
import app.ui.Drawable;
import app.ui.Theme;

public abstract class ReferenceElement extends DesignerElement {

   ReferenceElement(Theme theme, String name) {
      super(2, true);

      value = theme.getDrawable(name);
   }

   abstract FormElement getSource();

   String getLabel() {
      return getSource().captionField.getValue();
   }

   String getDescription() {
      return getSource().nameField.getValue();
   }

   Drawable getValue() {
      return value;
   }

   /**
    * Bit 1 is set for a positive count and bit 2 for a script index of at least 2. For count 3 and
    * script index 2, the flags are 3.
    */
   int getFlags() {
      int v;
      v = getSource().count > 0 ? 1 : 0;
      if (getSource().scriptField.getIndex() >= 2) {
         v |= 2;
      }

      return v;
   }

   Element getTarget() {
      return getSource();
   }
}
