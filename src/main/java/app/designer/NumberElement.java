/*
 * A reference entry for a RealElement, drawn with the "number" drawable; applying it binds the
 * number and the view's layout errors in numberEditor.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.FormElement;
import app.designer.form.RealElement;
import app.ui.Theme;

/**
 * List entry for a real-valued field, edited through the number editor.
 */
public class NumberElement extends ReferenceElement {
   RealElement number;

   public NumberElement(Theme theme, RealElement number) {
      super(theme, "number");

      this.number = number;
   }

   FormElement getSource() {
      return number;
   }

   void apply(DesignerView owner) {
      owner.numberEditor.bindNumber(number, owner.layoutErrors);
   }

   Element getTarget() {
      return getSource();
   }
}
