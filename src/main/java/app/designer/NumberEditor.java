/*
 * The dialog that edits a RealElement, with a unit text field of at most six characters and a
 * summary checkbox. bindNumber commits the previous target's edits, then loads the unit and
 * summary before the superclass load. commitEdits writes the unit text back, and the checkbox as
 * summary index 1 or 0.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.RealElement;
import app.text.Messages;
import app.ui.CheckBoxField;
import app.ui.Layer;
import app.ui.StyledLabel;
import app.ui.TextFieldView;

import java.util.List;

public class NumberEditor extends AbstractDesigner {
   RealElement target;

   /**
    * Created after the superclass constructor returns but before the body below, so tabBar is
    * already set up.
    */
   CheckBoxField summaryField = new CheckBoxField(this, tabBar.placeAtStartSpanning(4, 4, 8), Messages.get("designer_summary"));
   TextFieldView unitSelector;

   public NumberEditor(DesignerView owner, Layer canvas) {
      super(owner, canvas, "number", "designer_dialog_number");

      new StyledLabel(this, tabBar.placeAtStartSpanning(0, 5, 4), labelStyle, Messages.get("designer_unit"));
      unitSelector = new TextFieldView(this, tabBar.placeAtStartSpanning(4, 5, 8));
      unitSelector.setMaxLength(6);
      buildScriptSection(6);
   }

   void updateEnabled() {
      // Summary can be set only when the view combo is past its first choice.
      summaryField.setEnabled(selectedIndex(viewCombo) > 0);
      super.updateEnabled();
   }

   Element getStructure() {
      return target;
   }

   void commitEdits() {
      // Nothing is written until a number has been bound.
      if (target != null) {
         super.commitEdits();
         this.target.unit.setValue(unitSelector.getText());
         // The checkbox is stored as 1 or 0, and bindNumber treats any index above 0 as checked.
         target.summary.setIndex(summaryField.isChecked() ? 1 : 0);
      }

   }

   void bindNumber(RealElement target, List tags) {
      commitEdits();
      this.target = target;
      unitSelector.setText(target.unit.getValue());
      summaryField.setChecked(target.summary.getIndex() > 0);
      super.load(target, tags);
   }
}
