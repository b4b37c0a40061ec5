/*
 * A reference entry for a form choice field, drawn with the "choice" drawable. Applying it hands
 * the choice to the view's choice dialog.
 */
package app.designer;

import app.designer.form.FormElement;
import app.designer.form.Element;
import app.ui.Theme;

public class ChoiceElement extends ReferenceElement {
   /**
    * The form type has the same simple name as this class, so it is written fully qualified.
    */
   app.designer.form.ChoiceElement choice;

   public ChoiceElement(Theme theme, app.designer.form.ChoiceElement choice) {
      super(theme, "choice");

      this.choice = choice;
   }

   FormElement getSource() {
      return choice;
   }

   /**
    * Passes the owner's layout errors through along with the node.
    */
   void apply(DesignerView owner) {
      owner.choiceDialog.setChoice(choice, owner.layoutErrors);
   }

   Element getTarget() {
      return getSource();
   }
}
