/*
 * A reference entry for a link field, drawn with the "link" drawable. It exposes the link through
 * getLinkTarget, and applying it binds the link in the view's link editor.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.FormElement;
import app.ui.Theme;

public class LinkElement extends ReferenceElement {
   app.designer.form.LinkElement link;

   public LinkElement(Theme theme, app.designer.form.LinkElement link) {
      super(theme, "link");

      this.link = link;
   }

   FormElement getSource() {
      return link;
   }

   app.designer.form.LinkElement getLinkTarget() {
      return link;
   }

   void apply(DesignerView owner) {
      owner.linkEditor.bindLink(link, owner.layoutErrors);
   }

   Element getTarget() {
      return getSource();
   }
}
