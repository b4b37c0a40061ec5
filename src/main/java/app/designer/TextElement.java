/*
 * A reference entry for a StringColumn, drawn with the "text" drawable; applying it loads the
 * column and the view's layout errors into textDialog.
 */
package app.designer;

import app.designer.form.FormElement;
import app.designer.form.Element;
import app.designer.form.StringColumn;
import app.ui.Theme;

/**
 * List entry for a string column, edited through the text dialog.
 */
public class TextElement extends ReferenceElement {
   StringColumn text;

   public TextElement(Theme theme, StringColumn text) {
      super(theme, "text");

      this.text = text;
   }

   FormElement getSource() {
      return text;
   }

   void apply(DesignerView owner) {
      owner.textDialog.load(text, owner.layoutErrors);
   }

   Element getTarget() {
      return getSource();
   }
}
