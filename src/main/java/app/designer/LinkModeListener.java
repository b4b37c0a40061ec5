/*
 * When the mode combo changes, this refreshes the enabled state first, so mandatoryLocked matches
 * the new mode, and then writes the selection back to the link.
 */
package app.designer;

import app.ui.ChoiceBox;
import app.ui.ChoiceListener;

class LinkModeListener extends ChoiceListener {
   final LinkEditor editor;

   LinkModeListener(LinkEditor editor) {
      this.editor = editor;
   }

   public void onSelected(ChoiceBox source) {
      editor.updateEnabled();
      editor.syncSelection();
   }
}
