/*
 * The dialog that edits a link field. bindLink first commits pending edits to the previous link,
 * then fills the structure combo with every other structure in the link's unit and sorts it by
 * label. It then selects the current target and mode and loads the hint text. The combo listeners
 * call syncSelection, which writes the mode and the matching structure back to the link and
 * refreshes the canvas when the target changes. commitEdits writes the hint text back.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.text.Messages;
import app.ui.ChoiceField;
import app.ui.Layer;
import app.ui.StyledLabel;
import app.ui.base.Item;
import app.ui.base.TextItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinkEditor extends AbstractDesigner {
   /**
    * The array position of each key is the mode index read from and written to linkTarget.mode.
    */
   static String[] modeKeys = new String[]{"designer_link_mode_single", "designer_link_mode_relational", "designer_link_mode_child", "designer_link_mode_embedded"};

   app.designer.form.LinkElement linkTarget;

   ChoiceField structureCombo;

   ChoiceField modeCombo;

   TextEditor hintPanel;

   public LinkEditor(DesignerView owner, Layer canvas) {
      super(owner, canvas, "link", "designer_dialog_link");

      new StyledLabel(this, tabBar.placeAtStartSpanning(0, 4, 4), labelStyle, Messages.get("designer_link_structure"));
      structureCombo = new ChoiceField(this, tabBar.placeAtStartSpanning(4, 4, 8)).setListener(new LinkStructureListener(this));
      new StyledLabel(this, tabBar.placeAtStartSpanning(0, 5, 4), labelStyle, Messages.get("designer_link_mode"));
      modeCombo = new ChoiceField(this, tabBar.placeAtStartSpanning(4, 5, 8)).setListener(new LinkModeListener(this));
      modeCombo.setItemList(toItems(modeKeys));
      hintPanel = new TextEditor(this, tabBar.placeAtStartGrid(0, 7, 12, 4));
      scriptPanel = new MessagePanel(this, tabBar.placeAtStartGrid(0, 11, 12, 0), scriptEditor);
   }

   void updateEnabled() {
      // Modes above index 1, the child and embedded keys, set mandatoryLocked and enable the hint
      // panel; this runs before super.updateEnabled.
      mandatoryLocked = selectedIndex(modeCombo) > 1;
      hintPanel.setActive(mandatoryLocked);
      super.updateEnabled();
   }

   Element getStructure() {
      return linkTarget;
   }

   void syncSelection() {
      // The listeners can fire before any link is bound; with no target the method does nothing.
      if (linkTarget != null) {
         linkTarget.mode.setIndex(selectedIndex(modeCombo));
         Item item = structureCombo.getSelectedItem();
         if (item != null) {
            String key = item.caption();
            // The link's own structure is skipped here, just as it is left out of the combo in
            // bindLink.
            Iterator i = linkTarget.owner.parentUnit.structures.iterator();

            while(i.hasNext()) {
               Form structure = (Form)i.next();
               // the item key is the same string instance the structure supplied
               if (structure != linkTarget.owner && structure.pageLayout.getValue() == key) {
                  // The target is set, and the canvas refreshed, only when the target actually
                  // changes.
                  if (linkTarget.link.getTarget() != structure) {
                     linkTarget.link.setTarget(structure);
                     designer.refreshCanvas();
                  }

                  break;
               }
            }
         }

         // The repaint runs even when only the mode changed.
         designer.requestRepaint();
      }
   }

   void commitEdits() {
      if (linkTarget != null) {
         // When no link has been bound yet, nothing is written, so the first bindLink call commits
         // nothing.
         super.commitEdits();
         linkTarget.sourceField.setValue(hintPanel.getAllText());
      }
   }

   void bindLink(app.designer.form.LinkElement link, List tags) {
      // Committing before linkTarget is replaced sends pending edits to the previous link, not the
      // new one.
      commitEdits();
      linkTarget = link;
      ArrayList items = new ArrayList();
      Iterator i = link.owner.parentUnit.structures.iterator();

      while(i.hasNext()) {
         Form structure = (Form)i.next();
         if (structure != link.owner) {
            String note = structure.nameField.getValue();
            // Caption "Orders" with name "main" gives "Orders - main"; an empty name gives just
            // "Orders".
            String label = note.length() == 0 ? structure.captionField.getValue() : structure.captionField.getValue() + " - " + note;
            // The caption holds the pageLayout string, which syncSelection later matches by
            // reference.
            items.add((new TextItem(label)).withCaption(structure.pageLayout.getValue()));
         }
      }

      Collator orderer = Collator.getInstance();
      items.sort(new LabelComparator(this, orderer));
      structureCombo.setItemList(items);
      Form structure = link.link.getTarget();
      // With no current target, the empty string is passed for selection.
      structureCombo.selectByText(structure == null ? "" : structure.pageLayout.getValue());
      modeCombo.selectByValue(link.mode.getIndex());
      hintPanel.setText(link.sourceField.getValue());
      // The superclass load runs last, after both combos and the hint panel are filled.
      super.load(link, tags);
   }
}
