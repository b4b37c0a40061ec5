/*
 * Edits a NoteElement in a dialog. load first saves pending edits into the previously loaded note,
 * then fills the caption, notification checkbox and script editor from the new one. Caption
 * changes reach the model at once through FilterChangeListener, while the checkbox and script are
 * written only by commitEdits.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.NoteElement;
import app.text.Messages;
import app.ui.CheckBoxField;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.StyledLabel;
import app.ui.TextFieldView;

import java.util.List;

/**
 * Dialog for configuring a {@link NoteElement}: its caption, a
 * notification checkbox and a script.
 */
public class FilterDialog extends DesignerDialog2 {
    /** Currently-edited note model; {@code null} when nothing is loaded. */
    NoteElement model;

    /** Caption field at the top of the dialog. */
    TextFieldView nameField;
    /** Notification toggle. */
    CheckBoxField notifyCheck;
    /** Script editor. */
    TextEditor scriptEditor;
    /** Message panel attached to the script editor. */
    MessagePanel scriptPanel;

    /** Builds the dialog window — caption / notification at the top, script below. */
    public FilterDialog(DesignerView s, Layer state) {
        super(s, state, "designer_dialog_filter", 12);
        this.icon = this.theme.getDrawable("filter");
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 0, 4), this.labelStyle, Messages.get("designer_caption"));
        this.nameField = new TextFieldView(this, this.tabBar.placeAtStartSpanning(4, 0, 8)).setListener(new FilterChangeListener(this));
        this.notifyCheck = new CheckBoxField(this, this.tabBar.placeAtStartSpanning(4, 1, 7), Messages.get("designer_notification"));
        new LabelField(this, this.tabBar.placeAtStartGrid(11, 1, 1, 1), new DeleteItemButton(this, this.theme.getDrawable("remove")).setSecondaryLabel(Messages.get("designer_hint_delete")));
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 2, 4), this.labelStyle, Messages.get("designer_script"));
        this.scriptEditor = new TextEditor(this, this.tabBar.placeAtStartGrid(0, 3, 12, 4));
        this.scriptPanel = new MessagePanel(this, this.tabBar.placeAtStartGrid(0, 7, 12, 0), this.scriptEditor);
    }

    @Override
    Element getStructure() {
        // Null until the first load.
        return this.model;
    }

    @Override
    boolean applyItems(List items) {
        // The repaint is requested whether or not the panel reports a change.
        boolean changed = this.scriptPanel.setEntries(items);
        requestRepaint();
        return changed;
    }

    @Override
    void commitEdits() {
        // Makes commitEdits harmless before any note is loaded, which matters because load calls
        // it first.
        if (this.model != null) {
            this.model.captionField.setValue(this.nameField.getText());
            // Stored as index 1 or 0; load treats any index above 0 as checked.
            this.model.notificationField.setIndex(this.notifyCheck.isChecked() ? 1 : 0);
            this.model.scriptField.setValue(this.scriptEditor.getAllText());
        }
    }

    void load(NoteElement model, List items) {
        // Must run before the model is swapped so the widgets' current values go into the old
        // note, not the new one.
        commitEdits();
        this.model = model;
        this.titleSource.setText(model.owner.captionField.getValue());
        this.nameField.setText(model.captionField.getValue());
        this.notifyCheck.setChecked(model.notificationField.getIndex() > 0);
        // setText normalizes line endings and appends a trailing newline, so a later commitEdits
        // can store slightly different script text.
        this.scriptEditor.setText(model.scriptField.getValue());
        this.scriptPanel.setEntries(items);
        showDialog();
    }
}
