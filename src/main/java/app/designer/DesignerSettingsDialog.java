/*
 * Settings dialog for a whole form document: path, title, owner, a colour wheel panel, background
 * URL and a password, each laid out in rows of the tab bar. The text-field listeners write title,
 * owner and background straight into the loaded document. Password typing goes through
 * updatePasswordState, which decides which of the overlapping status labels and buttons is shown.
 * The password itself is held in this dialog; SetPasswordButton and RemovePasswordAction change it
 * and mark the document's history as modified. load must run before edits have any effect, since
 * each document listener does nothing while designerItem is null.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.FormDocument;
import app.graphics.TextItem;
import app.text.Alignment;
import app.text.Messages;
import app.ui.Layer;
import app.ui.LabelButton;
import app.ui.PasswordInput;
import app.ui.StyledLabel;
import app.ui.TextFieldView;
import app.ui.base.ColorFilter;
import app.ui.base.Style;

import java.util.List;
import java.util.function.BooleanSupplier;

public class DesignerSettingsDialog extends DesignerDialog2 {
    FormDocument       designerItem;
    /**
     * Current password; an empty string means unlocked. It is set by load, SetPasswordButton and
     * RemovePasswordAction.
     */
    String                  password             = "";
    TextFieldView            titleField;
    TextFieldView            ownerField;
    TextFieldView            urlField;
    WheelPanel wheelPanel;
    StyledLabel              pathLabel;
    /**
     * unlockedLabel and lockedLabel share the cell at column 4, row 8, and updatePasswordState
     * makes exactly one of them active.
     */
    StyledLabel               unlockedLabel;
    StyledLabel               lockedLabel;
    StyledLabel               differentPasswordsLabel;
    PasswordInput         passwordField;
    PasswordInput         passwordAgainField;
    /**
     * setPasswordButton, unlockButton and differentPasswordsLabel all cover row 11, and
     * updatePasswordState activates at most one of the three.
     */
    LabelButton               setPasswordButton;
    LabelButton               unlockButton;
    /**
     * Message list on the last row showing all entries; applyItems fills it.
     */
    MessagePanel original;
    // Set while a password is stored, the status that lockedLabel shows
    final BooleanSupplier statusFlag = () -> this.password.length() > 0;

    public DesignerSettingsDialog(DesignerView designerView, Layer layer) {
        super(designerView, layer, "designer_dialog_schema", 12);
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 0, 4), this.labelStyle, Messages.get("designer_path"));
        this.pathLabel = new StyledLabel(this, this.tabBar.placeAtStartSpanning(4, 0, 8), new Style(Alignment.RIGHT).withInset(this.labelStyle.inset), new TextItem());
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 1, 4), this.labelStyle, Messages.get("designer_title"));
        this.titleField = new TextFieldView(this, this.tabBar.placeAtStartSpanning(4, 1, 8)).setListener(new TitleChangeListener(this, designerView));
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 2, 4), this.labelStyle, Messages.get("designer_owner"));
        this.ownerField = new TextFieldView(this, this.tabBar.placeAtStartSpanning(4, 2, 8)).setListener(new OwnerChangeListener(this, designerView));
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 3, 12), new Style().withInset(this.labelStyle.inset), Messages.get("designer_appearance"));
        this.wheelPanel = new WheelPanel(this, this.tabBar.placeAtStartGrid(0, 4, 12, 2), designerView);
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 6, 9), this.labelStyle, Messages.get("dialog_preferences_background"));
        this.urlField = new TextFieldView(this, this.tabBar.placeAtStartSpanning(0, 7, 12)).setListener(new UrlChangeListener(this));
        // Starts with a default text from the messages; load replaces it with the document's
        // background.
        this.urlField.setText(Messages.get("dialog_preferences_url").getText());
        this.unlockedLabel = new StyledLabel(this, this.tabBar.placeAtStartSpanning(4, 8, 8), this.centeredStyle, Messages.get("designer_is_unlocked"));
        this.lockedLabel = new StyledLabel(this, this.tabBar.placeAtStartSpanning(4, 8, 8), this.centeredStyle, Messages.get("designer_is_locked"));
        // One listener serves both password fields, so typing in either one re-checks the pair.
        PasswordChangeListener passwordChangeListener = new PasswordChangeListener(this);
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 9, 4), this.labelStyle, Messages.get("designer_password"));
        this.passwordField = new PasswordInput(this, this.tabBar.placeAtStartSpanning(4, 9, 8)).setListener(passwordChangeListener);
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 10, 4), this.labelStyle, Messages.get("designer_password_again"));
        this.passwordAgainField = new PasswordInput(this, this.tabBar.placeAtStartSpanning(4, 10, 8)).setListener(passwordChangeListener);
        this.setPasswordButton = new LabelButton(this, this.tabBar.placeAtStartSpanning(7, 11, 5), new SetPasswordButton(this, "designer_set_password"));
        this.unlockButton = new LabelButton(this, this.tabBar.placeAtStartSpanning(7, 11, 5), new UnlockButton(this, "designer_unlock"));
        this.differentPasswordsLabel = new StyledLabel(this, this.tabBar.placeAtStartSpanning(4, 11, 8), new Style(Alignment.CENTER).withInset(this.labelStyle.inset).withColorFilter((ColorFilter) theme -> {
            return theme.errorText.color;
        }), Messages.get("designer_passwords_different"));
        // While statusFlag holds, the mismatch label takes theme.text.warning instead of the error
        // colour set above.
        this.differentPasswordsLabel.setColorWhen(this.statusFlag, theme -> {
            return theme.text.warning;
        });
        this.original = new MessagePanel(this, this.tabBar.placeAtStartGrid(0, 12, 12, 0));
        this.original.showAll = true;
    }

    @Override // app.designer.DesignerDialog2
    Element getStructure() {
        return this.designerItem;
    }

    @Override // app.designer.DesignerDialog2
    boolean applyItems(List set) {
        // Returns what setEntries reports, after resizing the dialog to fit the new messages.
        boolean entries = this.original.setEntries(set);
        resizeToComponent();
        return entries;
    }

    @Override // app.designer.DesignerDialog2
    void commitEdits() {
    }

    /**
     * Refreshes the password controls from the stored password and the two input fields. For
     * example, "ab" against "abc" disables both buttons and shows the mismatch label, while two
     * empty fields offer unlock only if a password is stored.
     */
    void updatePasswordState() {
        this.unlockedLabel.setActive(this.password.length() == 0);
        this.lockedLabel.setActive(this.password.length() > 0);
        if (this.passwordField.getText().length() != 0 || this.passwordAgainField.getText().length() != 0) {
            boolean equal = this.passwordField.getText().equals(this.passwordAgainField.getText());
            this.setPasswordButton.setEnabled(equal);
            this.unlockButton.setEnabled(false);
            this.differentPasswordsLabel.setActive(!equal);
            // The buttons and the label share a cell: only the enabled one shows.
            this.setPasswordButton.setActive(equal);
            this.unlockButton.setActive(false);
            return;
        }
        // Both fields are empty here, so only the unlock button can show, and only when a password
        // exists.
        this.setPasswordButton.setEnabled(false);
        this.unlockButton.setEnabled(this.password.length() > 0);
        this.differentPasswordsLabel.setActive(false);
        this.setPasswordButton.setActive(false);
        this.unlockButton.setActive(this.password.length() > 0);
    }

    /**
     * Fills every control from the document; updatePasswordState runs after password is assigned
     * so the labels match the new document.
     */
    void load(FormDocument document, String path, String password) {
        // Set before the text fields are filled, so any listener callback targets this document
        // and not the previous one.
        this.designerItem = document;
        this.pathLabel.setIcon(new TextItem(path));
        this.urlField.setText(document.background.getValue());
        this.password = password;
        this.titleField.setText(document.title.getValue());
        this.ownerField.setText(document.owner.getValue());
        this.wheelPanel.refresh(document);
        updatePasswordState();
        requestRepaint();
    }

    /**
     * Changes only the path label, then resizes because the new path may need a different width.
     */
    void setPath(String path) {
        this.pathLabel.setIcon(new TextItem(path));
        resizeToComponent();
    }
}
