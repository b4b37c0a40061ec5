/*
 * Side-panel editor for the mode of one date element, chosen from the two DATE_MODES entries in a
 * choice field. setDate first commits what the previous element had pending. It then selects the
 * new element's stored subtype index in the field and hands the element to the base load.
 * commitEdits writes the base fields and the field's selected index back to the loaded element.
 */
package app.designer;

import app.designer.form.DateElement;
import app.designer.form.Element;
import app.text.Messages;
import app.ui.ChoiceField;
import app.ui.Layer;
import app.ui.StyledLabel;

import java.util.List;

// Edit dialog for a single DateElement: chooses date vs time mode.
public class DateDialog extends AbstractDesigner {
    /**
     * Message keys of the two entries offered by the mode field.
     */
    static final String[] DATE_MODES = {
        "designer_date_mode_date", "designer_date_mode_time"
    };
    // The element being edited.
    DateElement dateOption;
    ChoiceField dateEditor;

    public DateDialog(DesignerView designer, Layer parent) {
        super(designer, parent, "date", "designer_dialog_date");
        new StyledLabel(this, tabBar.placeAtStartSpanning(0, 4, 4), labelStyle, Messages.get("designer_date_mode"));
        this.dateEditor = new ChoiceField(this, tabBar.placeAtStartSpanning(4, 4, 8));
        this.dateEditor.setItemList(toItems(DATE_MODES));
        buildScriptSection(5);
    }

    @Override
    Element getStructure() {
        return dateOption;
    }

    @Override
    void commitEdits() {
        // Null until the first setDate, so committing before then does nothing.
        if (dateOption != null) {
            super.commitEdits();
            dateOption.subtype.setIndex(selectedIndex(dateEditor));
        }
    }

    void setDate(DateElement option, List nodes) {
        // Runs before dateOption is replaced, so the pending selection still goes to the previous
        // element.
        commitEdits();
        this.dateOption = option;
        this.dateEditor.selectByValue(option.subtype.getIndex());
        super.load(option, nodes);
    }
}
