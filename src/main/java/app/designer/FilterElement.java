/*
 * A designer entry for a NoteElement filter: kind 3, expandable and shown with the "filter"
 * drawable. Its label is the caption, flag 1 marks a positive count, and applying it loads the
 * filter into the filter dialog.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.NoteElement;
import app.ui.Drawable;
import app.ui.Theme;

class FilterElement extends DesignerElement {
   NoteElement filter;

   FilterElement(Theme theme, NoteElement filter) {
      super(3, true);

      this.filter = filter;
      // The icon is resolved once, at construction, from the theme given then.
      value = theme.getDrawable("filter");
   }

   NoteElement getSource() {
      return filter;
   }

   String getLabel() {
      return filter.captionField.getValue();
   }

   String getDescription() {
      return null;
   }

   Drawable getValue() {
      return value;
   }

   int getFlags() {
      return filter.count > 0 ? 1 : 0;
   }

   /**
    * Hands the filter to the filter dialog.
    */
   void apply(DesignerView owner) {
      owner.filterDialog.load(filter, owner.layoutErrors);
   }

   Element getTarget() {
      return getSource();
   }
}
