package app.ui2;

import app.alerts.WordIndex;
import app.designer.DesignerView;
import app.designer.form.FormDocument;
import app.designer.form.FormLayout;
import app.export.ExportJob;
import app.export.FileSource;
import app.export.FlztArchive;
import app.filebrowser.FileChooser;
import app.filebrowser.MessageBox;
import app.graphics.CompositeText;
import app.grid.GridLayout2;
import app.grid.SplitLayout;
import app.notify.AuthenticationFailedException;
import app.text.Alignment;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.CardRecord;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.FocusablePanel;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.ListItem3;
import app.ui.ListWidget;
import app.ui.RecentHistory;
import app.ui.GridView;
import app.ui.SeparatorItem;
import app.ui.ShareTarget;
import app.ui.StyledLabel;
import app.ui.base.LabeledAction;
import app.ui.base.Length;
import app.ui.base.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Workspace home screen. */
public class MainScreen2 extends FocusablePanel {
	private static final String COMMAND_OPEN = "command_open_file";
	private static final String COMMAND_BUILD = "command_build";
	private static final String COMMAND_BUILD_NEW = "command_build_new";
	private static final String COMMAND_EXIT = "command_exit";
	private static final String COMMAND_ABOUT = "command_about";
	private static final String COMMAND_PREFERENCES = "command_preferences";

	Launcher launcher;
	ConversationView2 workspace;
	RecentHistory recentList;
	DesignerView designer;
	GridView mainPanel;
	LoginPanel loginPanel;
	LoadingSpinner spinner;
	TileList listView;
	LabelField menuBar;
	StyledLabel startHint;
	Layer helpHint;
	ContainerWidget view;
	FileChooser fileChooser;
	/** Loaded icons of the recent entries, keyed by entry. */
	HashMap pageIcons;
	/** Entry loading thread. */
	Thread loaderThread;
	/** Document opening thread. */
	Thread openThread;
	Drawable logoIcon;
	Drawable logoMarkIcon;
	BackgroundManager backgroundManager;

	/**
	 * Builds the launcher. The tile list, a hidden password panel and a hidden progress indicator
	 * all sit on the separator layer, with the menu button in the bottom header. The entry list is
	 * filled before the constructor returns.
	 */
	public MainScreen2(BaseWindow window, Launcher launcher, ConversationView2 workspace, RecentHistory recentList,
			DesignerView designer, ShareTarget shareTarget, BackgroundManager backgroundManager) {
		super(window);
		this.launcher = launcher;
		this.workspace = workspace;
		this.recentList = recentList;
		this.designer = designer;
		this.backgroundManager = backgroundManager;
		logoMarkIcon = theme.getDrawable("logom");
		logoIcon = theme.getDrawable("logo");
		pageIcons = new HashMap();
		// Create file chooser dialog.
		fileChooser = new FileChooser(Messages.get("open"));
		fileChooser.setFilters(new String[] { ".flzt" });
		// Build root layout.
		SplitLayout layout = new SplitLayout(this);
		// Configure button panel.
		layout.getBottomHeader().setGap(Length.ofPoints(0.4));
		// Create recent entries panel.
		TileRenderer tileRenderer = new TileRenderer(this, theme, shareTarget, backgroundManager);
		// The same tile renderer serves the tile grid, the password panel and the progress
		// indicator.
		listView = new TileList(backgroundManager, tileRenderer);
		mainPanel = new GridView(this, layout.getSeparatorLayer(), listView);
		mainPanel.getStyle().cellWidth = Length.ofPoints(1.9);
		mainPanel.getStyle().cellHeight = Length.ofPoints(1.2);
		// Create password panel.
		loginPanel = new LoginPanel(this, layout.getSeparatorLayer(), tileRenderer);
		// Starts hidden, so the entry list is the only visible panel on the separator layer.
		loginPanel.setActive(false);
		// Create progress indicator.
		spinner = new LoadingSpinner(this, layout.getSeparatorLayer(), tileRenderer);
		spinner.setActive(false);
		// Create button panel.
		view = new ContainerWidget(this, layout.getBottomHeader().getLayer());
		// Add back handler.
		overlay = new ToggleUpdateCommand(this);
		// Create actions.
		ListWidget menuList = new ListWidget(window);
		ArrayList menuItems = new ArrayList();
		menuItems.add(new ListItem3(new ActionItem(this, COMMAND_OPEN, theme.getDrawable("folder"))));
		menuItems.add(new SeparatorItem());
		menuItems.add(new ListItem3(new CallbackAction(this, COMMAND_BUILD_NEW, theme.getDrawable("add"), designer)));
		menuItems.add(new ListItem3(new PinAction(this, COMMAND_BUILD, theme.getDrawable("construct"))));
		menuItems.add(new SeparatorItem());
		menuItems.add(new ListItem3(new SendAction(this, COMMAND_EXIT, theme.getDrawable("exit"), window)));
		menuItems.add(new ListItem3(new DeleteAction(this, COMMAND_PREFERENCES, theme.getDrawable("settings"), backgroundManager)));
		menuItems.add(new ListItem3(new ResetAction(this, COMMAND_ABOUT, theme.getDrawable("logom"))));
		// Configure layout.
		GridLayout2 grid = new GridLayout2(view, Length.ofPoints(0.4)).setLeadingMargin(Length.ofPoints(0.02));
		// Add start hint.
		if (launcher.firstStart) {
			// Present only on first start. It is placed before the menu button, so the order of
			// the grid calls decides the layout.
			startHint = new StyledLabel(view, grid.centerSpan(4),
					new Style(Alignment.RIGHT),
					new CompositeText(Messages.get("hint_start_here"), theme.glyphs.getGlyph(0)));
		}
		// Create menu button.
		menuBar = new LabelField(view, grid.centerSpan(),
				new StartAction(this, theme.getDrawable("menu"), menuList, menuItems).setSecondaryText("hint_menu"));
		// Reserve a cell after the menu button.
		if (launcher.firstStart) {
			// The matching span after the menu button is also only reserved on first start.
			helpHint = grid.centerSpan(4);
		}
		grid.requestRefresh();
		refreshEntries();
	}

	/**
	 * Rebuilds every tile from the recent list. Entries whose icon is not cached get a null icon
	 * now and are handed to a background loader. An empty list shows a single open tile instead.
	 */
	void refreshEntries() {
		mainPanel.setActive(true);
		// Read recent entries.
		ArrayList elements = new ArrayList();
		List recent = recentList.getRecent();
		// Sort entries.
		recent.sort(new ItemComparator(this));
		ArrayList unloaded = new ArrayList();
		// Add entries.
		for (CardRecord entry : (List<CardRecord>) recent) {
			// Icons are keyed by entry.rating, the same key used for pinning and removal.
			Drawable cachedIcon = (Drawable) pageIcons.get(entry.rating);
			ItemEntry item = new ItemEntry(this, entry, cachedIcon);
			if (cachedIcon == null) {
				// Icon not loaded yet.
				unloaded.add(item);
			}
			Tile box = new Tile(theme, item);
			// The tile's pinned flag carries the entry's pending state, and PinEntryCommand toggles
			// it.
			box.pinned = entry.pending;
			// Configure extra controls.
			LabeledAction pinAction = new PinEntryCommand(this, theme.getDrawable("pin"), box, entry).setSecondaryLabel(Messages.get("entrance_hint_pin"));
			LabeledAction remAction = new RemoveEntryCommand(this, theme.getDrawable("remove"), entry).setSecondaryLabel(Messages.get("remove"));
			if (entry.rating.startsWith("file://")) {
				LabeledAction buildAction = new BuildEntryCommand(this, theme.getDrawable("construct"), entry).setSecondaryLabel(Messages.get("entrance_hint_build"));
				box.setSlots(pinAction, remAction, buildAction);
			} else {
				box.setSlots(pinAction, remAction);
			}
			elements.add(box);
		}
		if (elements.size() == 0) {
			// Add open button.
			elements.add(new Tile(theme, new OpenFolderCommand(this, Messages.get("open"), theme.getDrawable("folder"))));
		}
		listView.setItems(elements);
		requestRepaint();
		// Start loading thread.
		if (unloaded.size() > 0) {
			// Only one loader runs at a time: a running one is interrupted before a new one starts
			// with the current entries. When every icon is cached, no loader is started and any
			// running one is left alone.
			if (loaderThread != null) {
				loaderThread.interrupt();
				loaderThread = null;
			}
			loaderThread = new ItemLoaderThread(this, unloaded);
			loaderThread.setName("enigma.alpha");
			loaderThread.start();
		}
	}

	/**
	 * Starts at most one opening thread. Calls made while openThread is set are ignored, and this
	 * method never clears it.
	 */
	void openForm(String path) {
		if (openThread == null) {
			openThread = new RequestThread(this, path);
			openThread.setName("enigma.beta");
			openThread.start();
		}
	}

	/** Loads a form from the given source and opens it. */
	void loadDocument(FileSource source, String path, String password) {
		mainPanel.setActive(false);
		loginPanel.setActive(false);
		spinner.start();
		// Pause briefly.
		try {
			// Waits 100 ms after starting the indicator; an interrupt only ends the wait early.
			Thread.sleep(100);
		} catch (InterruptedException e) {}
		try {
			// Create the person title index.
			WordIndex titleIndex = new WordIndex(Messages.get("language_person_titles"), host.getSettings().entry("person_titles"));
			// Open the page; this may throw IOException.
			ExportJob job = source.openPage(path, password);
			String params = job.getSchemaText();
			FormDocument tool = new FormDocument(theme);
			String errorKey = null;
			// Parse document.
			if (tool.export(params, job.getDocument())) {
				// Build the form layout.
				FormLayout parsedForm = tool.layout(job, titleIndex);
				// Validate the form.
				ArrayList errors = parsedForm.getErrors();
				// The schema check runs only when layout produced no errors. It fills the same
				// list, so the list is checked again afterwards.
				if (errors.size() == 0) {
					// Check the schema.
					parsedForm.getSettings().recalculate(errors);
					// Loaded page information is valid.
					if (errors.size() == 0) {
						// Show the form.
						parsedForm.getRenderer().attachTo(workspace, backgroundManager, new RefreshAction(this), false);
					} else {
						// Schema check failed.
						errorKey = "notify_schema_failed";
					}
				} else {
					// Layout has errors.
					errorKey = "notify_invalid_format";
				}
			} else {
				// Document is not supported.
				errorKey = "notify_invalid_format";
			}
			// Stop the progress indicator.
			spinner.stop();
			// The indicator is already stopped on both paths before a message can appear.
			if (errorKey != null) {
				// Show the main panel again in case of an error.
				mainPanel.setActive(true);
				// Show error message.
				MessageBox.show(Messages.get(errorKey));
			}
		} catch (IOException exc) {
			// Stop the progress indicator.
			spinner.stop();
			mainPanel.setActive(true);
			// Show error message.
			notifyError(exc);
		}
	}

	void openPath(String path) {
		String pathName = path;
		if (path.startsWith("file://")) {
			// Remove file scheme prefix.
			pathName = path.substring("file://".length());
		}
		try {
			// Construct the primary file source.
			FlztArchive src = new FlztArchive(pathName, false);
			// Record the entry in the recent list.
			recentList.record(path, src.getDocument().getTitle());
			// A data hash mismatch leads to the password prompt; otherwise the archive is opened
			// without prompting.
			if (src.hasDataHashMismatch()) {
				// Ask for the password.
				loginPanel.bind(new PasswordAccountAction(this, src));
			} else {
				// Open designer.
				src.open("");
				designer.openDocument(src);
			}
		} catch (IOException exc) {
			// Show error message.
			notifyError(exc);
		}
	}

	/**
	 * Completes opening after the password prompt, hiding the launcher panels first.
	 */
	void openWithPassword(FlztArchive primarySource, String password) {
		// Hide the launcher panels.
		mainPanel.setActive(false);
		loginPanel.setActive(false);
		try {
			// Complete opening.
			primarySource.open(password);
			// Open designer.
			designer.openDocument(primarySource);
		} catch (IOException exc) {
			// Show the main panel again, as loadDocument does.
			mainPanel.setActive(true);
			// Show error message.
			notifyError(exc);
		}
	}

	/** Shows an error message for a failed opening. */
	void notifyError(IOException exc) {
		// An authentication failure also clears the entered password before the error is shown.
		if (exc instanceof AuthenticationFailedException) {
			// Clear fields.
			loginPanel.clearPassword();
		}
		// Show error message.
		FileChooser.showError(exc, "core_notify_couldnt_open");
	}
}
