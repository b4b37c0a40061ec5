package app.designer;

import app.designer.form.FormElement;
import app.designer.form.Element;
import app.ui.Theme;

/**
 * List entry for a date field, shown with the theme's "date" drawable.
 */
public class DateElement extends ReferenceElement {
   app.designer.form.DateElement date;

   public DateElement(Theme theme, app.designer.form.DateElement date) {
      super(theme, "date");

      this.date = date;
   }

   FormElement getSource() {
      return date;
   }

   /**
    * Opens the date editor view on this field with the owner's layout errors.
    */
   void apply(DesignerView owner) {
      owner.dateDialog.setDate(date, owner.layoutErrors);
   }

   Element getTarget() {
      return getSource();
   }
}
