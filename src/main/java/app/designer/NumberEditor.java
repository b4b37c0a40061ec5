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
    * Created after the superclass constructor returns but before the body below, so grid is
    * already set up.
    */
   CheckBoxField summaryField = new CheckBoxField(this, grid.cell(4, 4, 8), Messages.get("designer_summary"));
   TextFieldView unitSelector;

   public NumberEditor(DesignerView owner, Layer canvas) {
      super(owner, canvas, "number", "designer_dialog_number");

      new StyledLabel(this, grid.cell(0, 5, 4), labelStyle, Messages.get("designer_unit"));
      unitSelector = new TextFieldView(this, grid.cell(4, 5, 8));
      setMaxLength(6);
   }

   void updateEnabled() {
      // Summary can be toggled only when a view other than the first is chosen.
      summaryField.setEnabled(selectedIndex(viewCombo) > 0);
      super.updateEnabled();
   }

   Element getTarget() {
      return target;
   }

   /**
    * Writes nothing while no target is bound; the summary flag is stored as 1 or 0.
    */
   void commitEdits() {
      if (target != null) {
         super.commitEdits();
         this.target.unit.setText(unitSelector.getText());
         target.summary.setValue(summaryField.isChecked() ? 1 : 0);
      }

   }

   void bindNumber(RealElement target, List tags) {
      // Saves edits for the previous target before the new one is loaded.
      commitEdits();
      this.target = target;
      unitSelector.setText(target.unit.getText());
      summaryField.setChecked(target.summary.getValue() > 0);
      super.load(target, tags);
   }
}
