/*
 * Side-panel editor for the tags of one choice element, built on the shared designer dialog base.
 * setChoice first commits whatever the previous element had pending. It then shows the new
 * element's tags in the text field and hands the element to the base load. commitEdits later
 * writes the base fields and the field text back to that element, and getStructure gives the base
 * the element now loaded.
 */
package app.designer;

import app.designer.form.ChoiceElement;
import app.designer.form.Element;
import app.text.Messages;
import app.ui.Layer;
import app.ui.StyledLabel;
import app.ui.TextFieldView;

import java.util.List;

// Edit dialog for a single ChoiceElement: edits its tags.
public class ChoiceDialog extends AbstractDesigner {
    // The element being edited.
    ChoiceElement choice;
    TextFieldView choiceEditor;

    public ChoiceDialog(DesignerView designer, Layer parent) {
        super(designer, parent, "choice", "designer_dialog_choice");
        new StyledLabel(this, tabBar.placeAtStartSpanning(0, 4, 4), labelStyle, Messages.get("designer_tags"));
        this.choiceEditor = new TextFieldView(this, tabBar.placeAtStartSpanning(0, 5, 12));
        buildScriptSection(6);
    }

    @Override
    void commitEdits() {
        // Null until the first setChoice, so a commit before then writes nothing.
        if (choice != null) {
            super.commitEdits();
            choice.tags.setValue(choiceEditor.getText());
        }
    }

    @Override
    Element getStructure() {
        return choice;
    }

    void setChoice(ChoiceElement option, List nodes) {
        // Must run before choice is reassigned, or the old element's pending text would be written
        // into the new one.
        commitEdits();
        this.choice = option;
        this.choiceEditor.setText(option.tags.getValue());
        super.load(option, nodes);
    }
}
