/*
 * When the structure combo changes, this writes the chosen structure and the mode back to the
 * edited link.
 */
package app.designer;

import app.ui.ChoiceBox;
import app.ui.ChoiceListener;

class LinkStructureListener extends ChoiceListener {
   final LinkEditor editor;

   LinkStructureListener(LinkEditor editor) {
      this.editor = editor;
   }

   public void onSelected(ChoiceBox source) {
      editor.syncSelection();
   }
}
