/*
 * Orders Items by label through the given Collator, so sorting follows locale collation rules
 * rather than raw character codes; compare delegates to compareLabels.
 */
package app.designer;

import app.ui.base.Item;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator<Item> {
   final LinkEditor editor;

   private final Collator collator;

   LabelComparator(LinkEditor editor, Collator collator) {
      this.editor = editor;
      this.collator = collator;
   }

   public int compareLabels(Item a, Item b) {
      return this.collator.compare(a.label(), b.label());
   }

   public int compare(Item first, Item second) {
      return this.compareLabels(first, second);
   }
}
