package app.designer;

import app.designer.form.FormElement;
import app.text.Alignment;
import app.text.Messages;
import app.ui.CheckBoxField;
import app.ui.ChoiceField;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.StyledLabel;
import app.ui.TextFieldView;
import app.ui.base.Item;
import app.ui.base.Style;
import app.ui.base.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base for field-designer dialogs.
 *
 * <p>Provides the top-strip widgets (caption / name / info label /
 * view-mode / mandatory checkbox / delete button), the optional script
 * section, and the {@link #load(FormElement, List)} entry point that
 * injects the current model.</p>
 */
public abstract class AbstractDesigner extends DesignerDialog2 {
    /** Visibility options surfaced in the dropdown (all five). */
    final static String[] VIEW_MODES_ALL = new String[]{"designer_view_form", "designer_view_table", "designer_view_digest", "designer_view_head", "designer_view_hidden"};
    /** Visibility options without the "hidden" choice. */
    final static String[] VIEW_MODES_NO_HIDDEN = new String[]{"designer_view_form", "designer_view_table", "designer_view_digest", "designer_view_head"};
    /** Script-value options: none / initializer / calculator. */
    final static String[] SCRIPT_MODES = new String[]{"designer_script_none", "designer_script_initializer", "designer_script_calculator"};

    final static int PANEL_COLUMNS = 31;
    final static int PANEL_ROWS = 15;
    final static int MODE_DEFAULT = 1;
    final static int MODE_SCRIPT = 4;

    /** Top-strip widgets shared by all designers. */
    TextFieldView nameField;
    TextFieldView captionField;
    StyledLabel infoLabel;
    ChoiceField viewCombo;
    ChoiceField scriptCombo;
    CheckBoxField mandatoryCheck;
    TextEditor scriptEditor;
    MessagePanel scriptPanel;

    /** Pre-built view-mode items (with / without the hidden option). */
    ArrayList viewItems;
    ArrayList viewItemsShort;

    /** Disables the view combo, mandatory checkbox and script widgets. */
    boolean locked;
    /** Disables the script combo + editor. */
    boolean scriptDisabled;
    /** Disables the mandatory checkbox. */
    boolean mandatoryLocked;

    /** The currently-edited model; {@code null} when nothing is loaded. */
    FormElement model;

    /**
     * Creates a designer dialog window.
     *
     * @param s     parent view
     * @param state the dialog's layer
     * @param icon  icon resource name
     * @param title the dialog header key
     */
    public AbstractDesigner(DesignerView s, Layer state, String icon, String title) {
        super(s, state, title, 12);
        this.icon = this.theme.getDrawable(icon);
        this.locked = false;
        this.scriptDisabled = false;
        this.mandatoryLocked = false;
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 0, 4), this.labelStyle, Messages.get("designer_caption"));
        // The caption and name fields write into the model on every change; the other widgets are
        // only stored by commitEdits.
        this.captionField = new TextFieldView(this, this.tabBar.placeAtStartSpanning(4, 0, 8)).setListener(new CaptionListener(this));
        new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 1, 4), this.labelStyle, Messages.get("designer_name"));
        this.nameField = new TextFieldView(this, this.tabBar.placeAtStartSpanning(4, 1, 6)).setListener(new NameListener(this));
        new LabelField(this, this.tabBar.placeAtStartGrid(11, 1, 1, 1), new DeleteAction(this, this.theme.getDrawable("remove")).setSecondaryLabel(Messages.get("designer_hint_delete")));
        // Both item lists are built once. updateEnabled switches the combo between them.
        this.viewItems = toItems(VIEW_MODES_ALL);
        this.viewItemsShort = toItems(VIEW_MODES_NO_HIDDEN);
        this.infoLabel = new StyledLabel(this, this.tabBar.placeAtStartSpanning(10, 1, 2)).setLayout(new Style(Alignment.CENTER).withInsetValue(0.1d));
        this.viewCombo = new ChoiceField(this, this.tabBar.placeAtStartSpanning(4, 2, 8));
        this.viewCombo.setLabel(new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, 2, 4), this.labelStyle, Messages.get("designer_view")).getText());
        this.viewCombo.setListener(new ViewChangeListener(this));
        this.viewCombo.setItemList(this.viewItems);
        this.mandatoryCheck = new CheckBoxField(this, this.tabBar.placeAtStartSpanning(4, 3, 8), Messages.get("designer_mandatory"));
    }

    /**
     * Creates the script combo + editor + message-panel stack at the given
     * row.  The script combo is wired to {@link ScriptChangeListener} so
     * the editor enables / disables based on the selected mode.
     *
     * @param row starting row index in the tab bar
     */
    void buildScriptSection(int row) {
        // Only designers that call this get script widgets; otherwise scriptCombo, scriptEditor
        // and scriptPanel stay null, hence the null checks elsewhere.
        this.scriptCombo = new ChoiceField(this, this.tabBar.placeAtStartSpanning(4, row, 8));
        this.scriptCombo.setLabel(new StyledLabel(this, this.tabBar.placeAtStartSpanning(0, row, 4), this.labelStyle, Messages.get("designer_script")).getText());
        this.scriptCombo.setListener(new ScriptChangeListener(this));
        this.scriptCombo.setItemList(toItems(SCRIPT_MODES));
        // Editor takes rows row+1 to row+4, and the message panel starts at row+5.
        this.scriptEditor = new TextEditor(this, this.tabBar.placeAtStartGrid(0, row + 1, 12, 4));
        this.scriptPanel = new MessagePanel(this, this.tabBar.placeAtStartGrid(0, row + 5, 12, 0), this.scriptEditor);
    }

    /**
     * Builds an {@link ArrayList} of {@link TextItem}s for the given label keys,
     * tagging each item's key with its index.  Null entries are skipped.
     *
     * @param labels the message keys
     * @return the populated item list
     */
    ArrayList toItems(String[] labels) {
        // Each item's key is its index in the label array, not its list position. Because
        // VIEW_MODES_NO_HIDDEN is a prefix of VIEW_MODES_ALL, keys 0 to 3 mean the same view in
        // both lists.
        ArrayList list = new ArrayList();
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null) {
                list.add(new TextItem(Messages.get(labels[i])).withKey(i));
            }
        }
        return list;
    }

    /**
     * Updates the enabled state of every widget based on the current
     * {@link #locked} / {@link #scriptDisabled} / {@link #mandatoryLocked}
     * flags and the script combo's currently-selected key.  Preserves the
     * current view-mode selection when the item list swaps between the
     * full and short variants.
     */
    void updateEnabled() {
        // Locked disables everything and returns early, so the script key and flags are not
        // consulted.
        if (this.locked) {
            this.viewCombo.setEnabled(false);
            this.mandatoryCheck.setEnabled(false);
            if (this.scriptCombo != null) {
                this.scriptCombo.setEnabled(false);
                this.scriptEditor.setActive(false);
                return;
            }
            return;
        }
        // Script key 0 is none, 1 initializer, 2 calculator. It is 0 when there is no script
        // section or no selection.
        long scriptKey = this.scriptCombo != null && this.scriptCombo.getSelectedItem() != null ? this.scriptCombo.getSelectedItem().key() : 0;
        this.viewCombo.setEnabled(true);
        // The view key is read before the list swap and reselected by key afterwards, because both
        // lists share keys 0 to 3.
        long viewIndex = selectedIndex(this.viewCombo);
        // The hidden option is offered only in calculator mode (key 2). In the same mode the
        // mandatory checkbox is disabled.
        this.viewCombo.setItemList(scriptKey < 2 ? this.viewItemsShort : this.viewItems);
        this.viewCombo.selectByValue(viewIndex);
        this.mandatoryCheck.setEnabled(!this.mandatoryLocked && scriptKey < 2);
        if (this.scriptCombo != null) {
            this.scriptCombo.setEnabled(!this.scriptDisabled);
            // The editor stays disabled in "none" mode even when scripts are otherwise allowed.
            this.scriptEditor.setActive(!this.scriptDisabled && scriptKey > 0);
        }
    }

    /**
     * Returns the {@code key()} of the currently-selected item in {@code choice},
     * or 0 when there is no choice or nothing is selected.
     */
    int selectedIndex(ChoiceField choice) {
        // Treats a missing combo or empty selection as key 0.
        if (choice == null) {
            return 0;
        }
        Item selected = choice.getSelectedItem();
        return selected == null ? 0 : (int) selected.key();
    }

    @Override
    boolean applyItems(List items) {
        boolean changed = false;
        // Without a script section, items are ignored and false is returned.
        if (this.scriptPanel != null) {
            changed = this.scriptPanel.setEntries(items);
        }
        requestRepaint();
        return changed;
    }

    @Override
    void commitEdits() {
        if (this.model != null) {
            this.model.nameField.setValue(this.nameField.getText());
            this.model.captionField.setValue(this.captionField.getText());
            // Stores the selected item key, which matches the label-array index.
            this.model.viewField.setIndex(selectedIndex(this.viewCombo));
            this.model.mandatoryField.setIndex(this.mandatoryCheck.isChecked() ? 1 : 0);
            if (this.scriptCombo != null) {
                this.model.scriptField.setIndex(selectedIndex(this.scriptCombo));
                // Source text is saved whatever script mode is selected.
                this.model.sourceField.setValue(this.scriptEditor.getAllText());
            }
        }
    }

    /**
     * Loads {@code model} into the dialog and shows it.  Populates every
     * top-strip widget from the model, re-evaluates enabled states, then
     * calls {@link DesignerDialog2#showDialog()}.
     *
     * @param model the designed field's descriptor
     * @param items the entries shown in the script panel
     */
    void load(FormElement model, List items) {
        this.model = model;
        this.infoLabel.setLayout(this.centeredStyle);
        this.titleSource.setText(model.owner.captionField.getValue());
        this.nameField.setText(model.nameField.getValue());
        this.infoLabel.setIcon(new app.graphics.TextItem(model.editor.getValue()));
        this.captionField.setText(model.captionField.getValue());
        // View and script selections are applied before updateEnabled, which reads them to pick
        // the item list and enable states.
        this.viewCombo.selectByValue(model.viewField.getIndex());
        this.mandatoryCheck.setChecked(model.mandatoryField.getIndex() > 0);
        if (this.scriptCombo != null) {
            this.scriptCombo.selectByValue(model.scriptField.getIndex());
            this.scriptEditor.setText(model.sourceField.getValue());
        }
        if (this.scriptPanel != null) {
            this.scriptPanel.setEntries(items);
        }
        // Runs after every value is loaded, so the enable states match the loaded model.
        updateEnabled();
        showDialog();
    }
}
