/*
 * Editor for a text field's type, built on AbstractDesigner, with a type chooser on row 4 and a
 * script section from row 5. On commit, the chosen index is written to the field's modeSelector,
 * and updateEnabled locks or strips scripting for some types.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.StringColumn;
import app.text.Messages;
import app.ui.ChoiceField;
import app.ui.Layer;
import app.ui.StyledLabel;

import java.util.List;

/**
 * Dialog for editing the settings of the text item.
 */
public class TextDialog extends AbstractDesigner {
    /**
     * Position matters: each index in this array is the value stored in the field's modeSelector.
     */
    static final String[] TEXT_TYPE_KEYS =
        { "designer_text_type_regular", "designer_text_type_short", "designer_text_type_long", "designer_text_type_name",
          "designer_text_type_notes" };
    StringColumn   textItem;
    ChoiceField    typeSelector;

    public TextDialog(DesignerView designerView, Layer layer) {
        super(designerView, layer, "text", "designer_dialog_text");
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 4, 4), this.labelStyle, Messages.get("designer_text_type"));
        this.typeSelector = new ChoiceField(this, this.tabBar.placeAtStartSpanning(4, 4, 8)).setListener(new TextTypeListener(this));
        this.typeSelector.setItemList(toItems(TEXT_TYPE_KEYS));
        buildScriptSection(5);
    }

    @Override
    void updateEnabled() {
        int selected = selectedIndex(this.typeSelector);
        // Type 4 locks the dialog, and types 3 and 4 both disable the script section; picking
        // index 3 keeps the dialog unlocked but without scripts.
        this.locked = selected == 4;
        this.scriptDisabled = selected == 3 || selected == 4;
        super.updateEnabled();
    }

    @Override
    Element getStructure() {
        return this.textItem;
    }

    @Override
    void commitEdits() {
        // Nothing is written while no field is loaded, as on the first load.
        if (this.textItem != null) {
            super.commitEdits();
            this.textItem.modeSelector.setIndex(selectedIndex(this.typeSelector));
        }
    }

    void load(StringColumn column, List list) {
        // Commits edits to the previous item before switching. The type is then matched by its
        // index.
        commitEdits();
        this.textItem = column;
        this.typeSelector.selectByValue(column.modeSelector.getIndex());
        super.load(column, list);
    }
}
