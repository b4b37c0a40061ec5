/*
 * Main form-designer panel: it owns the canvas holding the form, one side-panel editor per element
 * kind stacked in a shared right pane, and a button bar with the menu. Only currentMode is active
 * at a time, and setMode switches it. Saving, test runs, export and import each call its
 * commitEdits first so the last input reaches the form. The form's undo history serves as the
 * dirty flag: saveDocument clears it, and the close and quit prompts test canUndo. Layout errors
 * go to the current editor, or to the settings editor when the current one cannot show them.
 */
package app.designer;

import app.alerts.SheetSession;
import app.alerts.WordIndex;
import app.data.PassthroughNormalizer;
import app.data.StepRunner;
import app.data.Tracker;
import app.designer.form.FormDocument;
import app.designer.form.FormLayout;
import app.export.CsvImporter;
import app.export.FileItem;
import app.export.FlztArchive;
import app.export.Project;
import app.export.ZipExporter;
import app.filebrowser.FileChooser;
import app.filebrowser.FileEntry;
import app.filebrowser.MessageBox;
import app.grid.GridLayout2;
import app.grid.SplitLayout;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.ContainerWidget;
import app.ui.FocusablePanel;
import app.ui.LabelField;
import app.ui.ListItem3;
import app.ui.ListWidget;
import app.ui.RecentHistory;
import app.ui.SeparatorItem;
import app.ui.base.LayoutPass;
import app.ui.base.ColorFilter;
import app.ui.base.Length;
import app.ui.base.TertiaryHFilter;
import app.ui.base.Trigger;
import app.ui.base.VHColor;
import app.ui2.BackgroundManager;
import app.ui2.ConversationView2;
import app.ui2.Launcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// Form designer view: a canvas, a side panel with the editor for the selected
// element, and buttons for the menu, launching and saving.
public class DesignerView extends FocusablePanel {
    static final int MAX_ITEMS = 200;

    /**
     * Launcher whose window is shown on close and whose home screen is shown by the after-run
     * actions.
     */
    Launcher session;
    ConversationView2 conversationView;
    RecentHistory recentHistory;
    BackgroundManager backgroundManager;

    /**
     * Archive the form is saved to. It is null until a file is chosen, and while it is null save
     * asks for a path first.
     */
    FlztArchive document;

    ListWidget menuList;
    LabelField menuBar;
    MapCanvas canvas;
    /**
     * Set once the user chose to quit without saving, so UnsavedChangesCheck stops prompting.
     */
    boolean exiting;
    boolean ready;

    /**
     * Editor now active in the right pane; null until openDocument or setMode sets one.
     */
    DesignerDialog2 currentMode;

    /**
     * Settings editor for the whole form. It is the target of setMode(null), it receives errors
     * another editor can't show, and it holds the password used when saving.
     */
    DesignerSettingsDialog defaultMode;
    StructureDialog structureDialog;
    TextDialog textDialog;
    NumberEditor numberEditor;
    DateDialog dateDialog;
    LinkEditor linkEditor;
    ChoiceDialog choiceDialog;
    FilterDialog filterDialog;

    ContainerWidget layout;

    List layoutErrors; // errors of the last form layout

    ColorFilter keyLabelBackground; // background of the form editor's key label; none is set

    public DesignerView(
            BaseWindow window,
            Launcher session,
            ConversationView2 view,
            RecentHistory recentHistory,
            BackgroundManager backgroundManager) {
        super(window);
        this.session = session;
        this.conversationView = view;
        this.recentHistory = recentHistory;
        this.backgroundManager = backgroundManager;
        ready = false;
        exiting = false;
        // The inner split is built in the outer split's separator layer; the canvas goes in its
        // separator layer and the button bar in its bottom header.
        SplitLayout fullLayout = new SplitLayout(this);
        fullLayout.getRightPane().setGap(Length.ofPoints(5.5));
        SplitLayout centerLayout = new SplitLayout(this, fullLayout.getSeparatorLayer());
        centerLayout.getBottomHeader().setGap(Length.ofPoints(0.4));
        canvas = new MapCanvas(this, centerLayout.getSeparatorLayer());
        layout = new ContainerWidget(this, centerLayout.getBottomHeader().getLayer());
        layout.setBackground(new TertiaryHFilter());
        GridLayout2 l = new GridLayout2(layout, Length.ofPoints(0.4)).setLeadingMargin(Length.ofPoints(0.02));
        // All editors share one right-pane layer; setMode and openDocument decide which one is
        // active.
        defaultMode = new DesignerSettingsDialog(this, fullLayout.getRightPane().getLayer());
        structureDialog = new StructureDialog(this, fullLayout.getRightPane().getLayer());
        textDialog = new TextDialog(this, fullLayout.getRightPane().getLayer());
        numberEditor = new NumberEditor(this, fullLayout.getRightPane().getLayer());
        dateDialog = new DateDialog(this, fullLayout.getRightPane().getLayer());
        linkEditor = new LinkEditor(this, fullLayout.getRightPane().getLayer());
        choiceDialog = new ChoiceDialog(this, fullLayout.getRightPane().getLayer());
        filterDialog = new FilterDialog(this, fullLayout.getRightPane().getLayer());
        layoutErrors = new ArrayList();
        setBackground(new VHColor());

        // Entries of the drop-down opened by the menu button; separators set launch, the three
        // file commands and close apart.
        menuList = new ListWidget(window);
        ArrayList menuItems = new ArrayList<>();
        menuItems.add(new ListItem3(new LaunchCommand(this, "designer_command_launch", theme.getDrawable("launch"))));
        menuItems.add(new SeparatorItem());
        menuItems.add(new ListItem3(new ExportCommand(this, "designer_command_export")));
        menuItems.add(new ListItem3(new ImportCommand(this, "designer_command_import")));
        menuItems.add(new ListItem3(new CloningCommand(this, "designer_command_cloning")));
        menuItems.add(new SeparatorItem());
        menuItems.add(new ListItem3(new CloseCommand(this, "command_close", theme.getDrawable("exit"), session)));
        menuBar = new LabelField(layout, l.centerSpan(), new RefreshListAction(this, theme.getDrawable("menu"), menuItems).setSecondaryText("hint_menu"));
        new LabelField(layout, l.centerSpan(), new DisableAction(this, theme.getDrawable("launch")).setSecondaryText("designer_hint_launch"));
        new LabelField(layout, l.centerSpan(), new ClearSelectionAction(this, theme.getDrawable("save")).setSecondaryText("save"));
        overlay = new DeselectAction(this);
    }

    public void openDocument(FlztArchive doc) {
        this.document = doc;
        FormDocument form = new FormDocument(theme);
        if (doc != null) {
            // A schema that fails to load is reported, but the form is still shown.
            if (!form.export(doc.getSchemaText(), doc.getDocument())) MessageBox.showMessage("notify_invalid_format");
        }
        canvas.map = form;
        // With no archive the form is unsaved, so the settings editor gets an empty path and
        // password.
        if (doc == null) {
            defaultMode.load(form, "", "");
        } else {
            defaultMode.load(form, doc.getPath(), doc.getPassword());
        }
        // the errors of the previous form go with it
        layoutErrors = new ArrayList();
        defaultMode.applyItems(layoutErrors);
        // Opening always ends in the settings editor and deactivates whichever editor was shown.
        if (currentMode != defaultMode) {
            if (currentMode != null) currentMode.setActive(false);
            currentMode = defaultMode;
            currentMode.setActive(true);
        }
        canvas.rebuildItems();
        canvas.view.reset(theme);
        setActive(true);
        canvas.requestRepaint();
    }

    void refreshCanvas() {
        canvas.rebuildItems();
        canvas.requestRepaint();
    }

    /**
     * A null dialog returns to the default editor. Selecting the active dialog again only
     * repaints it instead of reactivating it.
     */
    void setMode(DesignerDialog2 dialog) {
        if (dialog == null) {
            if (currentMode != defaultMode) {
                if (currentMode != null) currentMode.deactivate();
                currentMode = defaultMode;
                currentMode.setActive(true);
            }
        } else {
            if (currentMode == null) {
                dialog.setActive(true);
            } else if (currentMode == dialog) {
                dialog.requestRepaint();
            } else {
                currentMode.deactivate();
                dialog.setActive(true);
            }
            currentMode = dialog;
        }
        requestRepaint();
    }

    /**
     * A new check task is made on each layout pass; it prompts only while the history can be
     * undone and exiting is false.
     */
    @Override
    public void onUpdate(LayoutPass pass) {
        // checks for unsaved changes
        new UnsavedChangesCheck(this, pass);
    }

    /**
     * With no archive yet the path comes from a chooser and SaveFileCallback saves there;
     * otherwise the current archive is rewritten. An IOException is shown as an error and
     * afterSave does not run, so a close or quit waiting on the save does not happen.
     */
    void save(Trigger afterSave) {
        if (document == null) {
            FileChooser.create(Messages.get("save"), new String[] {".flzt"}).save(new SaveFileCallback(this, afterSave));
        } else {
            try {
                saveDocument(document, afterSave);
            } catch (IOException ex) {
                FileChooser.showError(ex, "core_notify_couldnt_save");
            }
        }
    }

    /**
     * Commits the open editor and writes the form text and settings export with the settings
     * editor's password. Then it clears the history so the form counts as saved, records the file
     * under the export's title and fires afterSave. If saveAs throws, none of the later steps run.
     */
    void saveDocument(FlztArchive file, Trigger afterSave) throws IOException {
        if (currentMode != null) currentMode.commitEdits();
        Project export = canvas.map.toSettings();
        file.saveAs(canvas.map.toText(), export, defaultMode.password);
        canvas.map.getHistory().clear();
        recentHistory.record("file://" + file.getPath(), export.getTitle());
        if (afterSave != null) afterSave.fireIfEnabled();
    }

    /**
     * Lays out the form for a run and returns its renderer, or null when any error was found. The
     * flags reach the FileItem unchanged.
     */
    SheetSession buildSession(int flags) {
        if (currentMode != null) currentMode.commitEdits();
        FileItem data = new FileItem(document, canvas.map.toSettings(), canvas.map.toText(), flags);
        // Person titles come from the localized list together with the user's person_titles
        // setting.
        WordIndex categories = new WordIndex(Messages.get("language_person_titles"), host.getSettings().entry("person_titles"));
        FormLayout layout = canvas.map.layout(data, categories);
        layoutErrors = layout.getErrors();
        // Settings are recalculated only after a clean layout, and their errors join the same
        // list; reference counting adds its errors in every case.
        if (layoutErrors.size() == 0) {
            layout.getSettings().recalculate(layoutErrors);
        }
        canvas.map.countReferences(layoutErrors);
        if (layoutErrors.size() == 0) {
            if (currentMode != null) currentMode.applyItems(layoutErrors);
            this.requestRepaint();
            return layout.getRenderer();
        }
        // errors go to the current editor if it can show them, else to the default one
        if (currentMode == null || !currentMode.applyItems(layoutErrors)) {
            // setMode(null) makes the settings editor current before it is given the errors.
            setMode(null);
            defaultMode.applyItems(layoutErrors);
        }
        // the session built by the layout never runs: stop its refresh thread
        layout.getRenderer().stopRefresh();
        return null;
    }

    void startSession(boolean keepPartial) {
        // Test runs pass flag 8 when keepPartial is true and 1 otherwise.
        int saveFlags = keepPartial ? 8 : 1;
        SheetSession data = buildSession(saveFlags);
        if (data != null) {
            try {
                data.attachTo(conversationView, backgroundManager, new RefreshAfterSaveAction(this), true);
            } catch (IOException ex) {
                // On IOException only the refresh is stopped; the exception does not leave this
                // method.
                data.stopRefresh();
            }
        }
    }

    /**
     * Uses a passthrough normalizer instead of the person-title index. If layout or settings
     * report errors, nothing is written and the errors are shown as the test run shows them.
     */
    void exportPack(FileEntry file) throws IOException {
        if (currentMode != null) currentMode.commitEdits();
        FileItem data = new FileItem(document, canvas.map.toSettings(), canvas.map.toText(), 8);
        FormLayout layout = canvas.map.layout(data, new PassthroughNormalizer());
        // the session built by the layout never runs: stop its refresh thread
        layout.getRenderer().stopRefresh();
        // A layout with errors skips both recalculation and the export, and unlike buildSession no
        // reference counting runs here.
        layoutErrors = layout.getErrors();
        if (layoutErrors.size() == 0) {
            layout.getSettings().recalculate(layoutErrors);
            if (layoutErrors.size() == 0) {
                Tracker context = new Tracker(layout.getSettings(), data);
                data.onStart(context);
                // the formulas run on the sample data, as in the test run
                new StepRunner(context).run();
                ZipExporter e = new ZipExporter(context);
                // An IOException from the write leaves the method before the error routing below
                // runs.
                e.exportZip(file.toFile());
            }
        }
        if (layoutErrors.size() == 0) {
            if (currentMode != null) currentMode.applyItems(layoutErrors);
        } else if (currentMode == null || !currentMode.applyItems(layoutErrors)) {
            setMode(null);
            defaultMode.applyItems(layoutErrors);
        }
    }

    /**
     * Builds a session with flags 7, fills its tree from the file as CSV and attaches it. When the
     * layout has errors, buildSession has already shown them and nothing is imported.
     */
    void importPack(FileEntry file) throws IOException {
        SheetSession d = buildSession(7);
        if (d != null) {
            try {
                d.createFilter();
                new CsvImporter(d.getTree()).importCsv(file.toFile());
                d.attachTo(conversationView, backgroundManager,
                new RefreshAfterImportAction(this),
                true);
            } catch (IOException ex) {
                // The refresh thread is stopped before the failure is rethrown to the file loader.
                d.stopRefresh();
                throw ex;
            }
        }
    }

    /**
     * Reads nothing from the file: it makes the chosen path the current archive and writes the
     * current form into it, with no after-save step.
     */
    void loadDocument(FileEntry file) throws IOException {
        // the archive left behind is no longer open here: release its lock
        if (document != null) document.releaseLock();
        // From here on, saves go to this new path.
        this.document = new FlztArchive(file.getPath(), true);
        this.saveDocument(document, null);
    }
}
