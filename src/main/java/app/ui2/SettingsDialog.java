/*
 * Provides the preferences dialog, kept as a single instance per host window. show() builds it,
 * along with a shared image chooser, when needed, sizes it and calls load(). load() fills the
 * fields from the stored settings, the host zoom, the date format and the crash handler, and then
 * opens the dialog. update() writes back crash reporting, the language URL, person titles and
 * zoom, and then relayouts the session given to load. loadLanguage builds the message tables from
 * a remote file or a locale file together with English.
 */
package app.ui2;

import app.graphics.CompositeText;
import app.graphics.TextItem;
import app.ui.ArrowButton;
import app.ui.BaseWindow;
import app.ui.CheckBoxField;
import app.ui.ChoiceField;
import app.ui.CrossIcon;
import app.ui.Drawable;
import app.ui.DiscreteScale;
import app.ui.LabelButton;
import app.ui.SliderWidget;
import app.ui.SquareFit;
import app.ui.StyledLabel;
import app.ui.TextFieldView;
import app.filebrowser.FileChooser;
import app.filebrowser.FileDialogPanel;
import app.filebrowser.BrowserSettings;
import app.filebrowser.ImageThumbnailProvider;
import app.grid.LinearLayout;
import app.ui.base.Item;
import app.ui.base.Length;
import app.ui.base.PrefStore;
import app.text.CrashHandler;
import app.text.DateStyle;
import app.text.Messages;
import app.text.NumericFormatter;
import app.text.ResourceCache;
import app.alerts.SheetSession;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public class SettingsDialog extends FileDialogPanel {

    public static final String LANGUAGE_URL = "language_url";
    public static final String PERSON_TITLES = "person_titles";
    /**
     * Lists the zoom percentages the slider snaps to, and load picks the step closest to the host
     * zoom.
     */
    static final double[] ZOOM_STEPS = {50, 62, 74, 84, 92, 100, 105, 112, 120};
    static SettingsDialog instance;
    /**
     * Built once together with the dialog and shared through this static field. It accepts jpg,
     * jpeg and png files and shows thumbnails for them.
     */
    static FileChooser backgroundChooser;
    LinearLayout grid;
    TextFieldView urlField;
    TextFieldView titlesField;
    ChoiceField osDateField;
    ChoiceField dateFormatChooser;
    CheckBoxField exceptionsButton;
    SliderWidget zoomSlider;
    ArrowButton backgroundPicker;
    /**
     * Holds the current language loading thread, which ApplyAction2 interrupts and replaces.
     */
    Thread syncThread;
    BackgroundManager backgroundManager;
    /**
     * Holds the session passed to load, which update relayouts. It may be null.
     */
    SheetSession session;

    SettingsDialog() {
        super(Messages.get("dialog_preferences_title"));
        // Closing through the overlay saves the fields through update().
        overlay = new SaveAction(this);
        grid = new LinearLayout(this, Length.ofPoints(0.35), 12);
        grid.setLeadingSize(Length.ofPoints(0.42));
        grid.setTrailingSize(Length.ofPoints(0.16));
        grid.setSpacing(Length.ofPoints(0.04));

        // Rows in order: 0 holds the language label. 1 holds the URL field in columns 0-8 and the
        // apply button in 9-11. 2 and 3 hold the titles label and field. 4 to 7 hold the date and
        // zoom labels and controls in columns 0-5. 8 holds the exceptions checkbox.
        int row = 0;
        CompositeText languageText = new CompositeText(Messages.get("dialog_preferences_language"), new TextItem("   \u25cf   "), Messages.get("language_endonym"));
        CompositeText personTitlesText = new CompositeText(Messages.get("dialog_preferences_person_titles"), new TextItem("   \u25cf   "), Messages.get("language_person_titles"));

        new StyledLabel(this, grid.placeAtStartGrid(0, row++, 12, 1), languageText);
        urlField = new TextFieldView(this, grid.placeAtStartGrid(0, row, 9, 1)).setBehavior(Messages.get("dialog_preferences_url"));
        new LabelButton(this, grid.placeAtStartGrid(9, row++, 3, 1), new ApplyAction2(this, "apply").setSecondaryLabel(new TextItem("Supported writing systems\ncyrillic, greek, latin")));
        new StyledLabel(this, grid.placeAtStartGrid(0, row++, 12, 1), personTitlesText);
        titlesField = new TextFieldView(this, grid.placeAtStartGrid(0, row++, 12, 1));
        // the background picker fills a right-hand column beside the date and zoom rows
        int backgroundRow = row;

        new StyledLabel(this, grid.placeAtStartGrid(0, row++, 6, 1), Messages.get("dialog_preferences_date"));
        dateFormatChooser = new ChoiceField(this, grid.placeAtStartGrid(0, row++, 6, 1)).setListener(new MusicEventListener(this));
        // load selects by these keys: 1 when the date format is YEAR_FIRST, and 0 otherwise.
        Item[] objects = new Item[]{
                (new app.ui.base.TextItem(Messages.get("dialog_preferences_date_os"))).withKey(Long.valueOf(0)),
                (new app.ui.base.TextItem(Messages.get("dialog_preferences_date_iso"))).withKey(Long.valueOf(1))};
        dateFormatChooser.setItems(objects);

        new StyledLabel(this, grid.placeAtStartGrid(0, row++, 6, 1), Messages.get("dialog_preferences_zoom"));
        zoomSlider = new SliderWidget(this, grid.placeAtStartGrid(0, row++, 6, 1),
                (new DiscreteScale(ZOOM_STEPS)).snapFraction(0.7D).selectValue(100.0D).withLabelFormat(0, "%"));

        new StyledLabel(this, grid.placeAtStartGrid(7, backgroundRow++, 5, 1), Messages.get("dialog_preferences_background"));
        backgroundPicker = (new ArrowButton(this, grid.placeAtStartGrid(7, backgroundRow, 5, 3))).setPadding(Length.ofPoints(0.05D));

        exceptionsButton = new CheckBoxField(this, grid.placeAtStartGrid(0, row++, 12, 1), Messages.get("dialog_preferences_exceptions"));
        // Row -1 matches AboutDialog's close button. Here the button runs ReloadAction.
        new LabelButton(this, grid.placeAtStartGrid(4, -1, 4, 1), new ReloadAction(this, "close"));
    }

    static void applyLanguageUrl(PrefStore settings, String localeTag) {
        String url = settings.getStringOrEmpty("language_url");
        // An empty tag is treated like null, so loadLanguage uses the default locale. For example,
        // tag "" with a French default locale loads "fr.tsv".
        if (localeTag == null || localeTag.length() == 0) localeTag = null;
        loadLanguage(url, localeTag);
    }

    static void loadLanguage(String url, String localeTag) {
        url = url.trim();
        Map english = Messages.loadMap("en.tsv");
        // The locale file is loaded even when a URL is given, and it is used only if no remote map
        // results.
        Map localizedFile = Messages.loadMap(localeTag == null ? Locale.getDefault().getLanguage() + ".tsv" : localeTag + ".tsv");
        Map remote = null;

        if (url.length() > 0) {
            try {
                // Only a successful cache result is parsed. A failed cache or an IOException
                // leaves remote null.
                ResourceCache cache = new ResourceCache(url, 14);
                if (cache.isSuccessful()) {
                    remote = Messages.loadMap(cache.openStream());
                }
            } catch (IOException ignored) {
            }
        }

        // The remote map replaces the locale map entirely, and the English map is always passed as
        // the second argument.
        Messages.apply(remote == null ? localizedFile : remote, english);
    }

    @Override
    public void update() {
        super.update();
        CrashHandler.setEnabled(exceptionsButton.isChecked());
        // The field text is stored as typed, and load trims it when reading it back.
        host.getSettings().putStrings("language_url", urlField.getText(), new String[0]);
        host.getSettings().putStrings("person_titles", titlesField.getText(), new String[0]);
        // The slider shows a percentage, so 112 becomes a zoom of 1.12.
        host.setZoom(zoomSlider.getValue() * 0.01D);
        if (session != null) {
            session.relayout();
        }
    }

    /**
     * Sets the background picker's body and corner actions from the manager's current fog.
     */
    private void configureButtons(BackgroundManager manager) {
        Drawable fog;
        // Without a fog, the picker is disabled and shows the scaled "add" icon. With a fog, the
        // picker is enabled and shows the fog itself.
        if (manager.fog == null) {
            backgroundPicker.setEnabled(false);
            fog = new SquareFit(manager.style.getDrawable("add"), Length.ofPoints(0.3D));
        } else {
            backgroundPicker.setEnabled(true);
            fog = manager.fog;
        }

        backgroundPicker.setBodyAction(new ReloadCommand(this, fog, manager).setSecondaryText("open"));
        // The corner action always clears the background, whether or not a fog exists.
        backgroundPicker.setCornerAction(new ClearBackgroundCommand(this, new CrossIcon(theme), manager).setSecondaryText("delete"));
    }

    public void load(BackgroundManager manager, SheetSession session) {
        this.backgroundManager = manager;
        this.session = session;
        urlField.setText(host.getSettings().getStringOrEmpty("language_url").trim());
        titlesField.setText(host.getSettings().getStringOrEmpty("person_titles").trim());
        // The raw zoom is set first and then replaced by the nearest step below.
        zoomSlider.setValue(host.getZoom() * 100.0D);
        configureButtons(manager);

        // snap the slider to the zoom step closest to the current zoom
        int bestIndex = 0;
        double currentZoom = host.getZoom() * 100.0D;
        // For example, a zoom of 1.1 gives 110. Step 105 differs by 5 and step 112 by 2, so index
        // 7 wins. The strict < keeps the earlier step on a tie, so 102.5 picks 100.
        double previousError = Math.abs(ZOOM_STEPS[0] - currentZoom);

        for (int i = 1; i < ZOOM_STEPS.length; ++i) {
            double error = Math.abs(ZOOM_STEPS[i] - currentZoom);
            if (error < previousError) {
                previousError = error;
                bestIndex = i;
            }
        }

        zoomSlider.setValue(ZOOM_STEPS[bestIndex]);
        ChoiceField choiceField = this.dateFormatChooser;
        DateStyle format = NumericFormatter.getDateFormat();
        int index = format == DateStyle.YEAR_FIRST ? 1 : 0;
        choiceField.selectByValue(index);
        exceptionsButton.setChecked(CrashHandler.isEnabled());
        // The dialog opens only after every field is filled.
        open();
    }

    public static void show(BackgroundManager manager, SheetSession session) {
        // The chooser is created only together with a new dialog, on first use or after a host
        // change.
        if (instance == null || instance.host != BaseWindow.getInstance()) {
            instance = new SettingsDialog();
            BrowserSettings browserSettings = new BrowserSettings(manager.style, "jpg", "jpeg", "png");
            browserSettings.setHandlers(new ImageThumbnailProvider());
            backgroundChooser = new FileChooser(browserSettings);
        }

        Length width = instance.grid.measureWithItem(Length.ofPoints(0.35D));
        // The dialog is measured on every show, so a rebuilt dialog is sized too.
        Length height = instance.grid.measureForCount(11);
        instance.setMaxSize(width, height);
        instance.load(manager, session);
    }
}
