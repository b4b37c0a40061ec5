package app.alerts;

import app.data.Record;
import app.data.RecordLinkGroup;
import app.data.Scope;
import app.data.Sheet;
import app.data.StepRunner;
import app.data.Tracker;
import app.export.ExportJob;
import app.filebrowser.MessageBox;
import app.graphics.Bitmap;
import app.history.view.HistoryItem;
import app.history.view.HistoryList;
import app.history.view.PageSource;
import app.list.ui.cell.CellFactory;
import app.list.ui.cell.ItemCell;
import app.text.DocumentResourceCache;
import app.text.Messages;
import app.ui.Drawable;
import app.ui.ImageCaption;
import app.ui.Theme;
import app.ui.base.PrefStore;
import app.ui.base.Trigger;
import app.ui2.ActionHandler;
import app.ui2.BackgroundManager;
import app.ui2.ConversationView2;
import app.ui2.ListEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maintains state for the conversational sheet window.
 */
public class SheetSession
{
	// Constants
	public static final String FILTER_TAG = "#CMNTFLTR";

	// Properties
	Sheet model;
	ExportJob config;

	// Controls
	ConversationView2 window;
	Theme colors;
	AlertTable notifier;
	Drawable headerStyle;
	Drawable cellStyle;
	Drawable customStyle;
	Drawable testStyle;
	Drawable defaultStyle;
	/**
	 * Started in the constructor, before any window is attached.
	 */
	Thread refreshThread;
	HistoryList pageLoader;

	// State
	int idleLimit = 100;
	/**
	 * After a pass, RefreshThread keeps sleeping for as long as this is true. close sets it, and
	 * its failure path clears it.
	 */
	boolean busy;
	boolean frozen;
	boolean running;
	boolean refreshing;
	/**
	 * Set by ShutdownTask. Once true, close returns true without waiting for the refresh thread or
	 * calling onEnd.
	 */
	boolean closing;


	// Configuration settings
	PrefStore lockFile;
	int primaryColor;
	int secondaryColor;
	String title;
	String subtitle;
	String description;

	// Records
	HashMap<Scope, FormWorker> bySheet;
	ArrayList<TableState> pages;
	HashMap<Scope, TableState> pageIndex;
	/**
	 * Keyed by each entry's link group. The entries list holds the same objects sorted by index.
	 */
	HashMap<Object, PageRecord> entryIndex;
	ArrayList<PageRecord> entries;
	/**
	 * Filled by width hint in addCellFactory but looked up by table code, so a factory is only
	 * found when its width hint equals the code.
	 */
	HashMap<Integer, CellFactory> typeIndex;
	ArrayList<ListEntry> rows;

	// Filter
	Tracker tree;
	StepRunner filter;

	// Thread lock
	Object lock;

	// Asynchronous queue
	ArrayList pendingTasks;


	/**
	 * Creates a default implementation for message lists.
	 *
	 * @param config            Application model
	 * @param model             Message model
	 * @param headerStyle       Header style
	 * @param cellStyle         Text field style
	 */
	public SheetSession(ExportJob config, Sheet model, Drawable headerStyle, Drawable cellStyle)
	{
		// Save references
		this.config = config;
		this.model = model;

		// Save styles
		this.headerStyle = headerStyle;
		this.cellStyle = cellStyle;

		// Set default properties
		primaryColor = config.getDocument().getPrimaryColor();
		secondaryColor = config.getDocument().getSecondaryColor();
		title = config.getDocument().getTitle();
		subtitle = config.getDocument().getSubtitle();
		description = config.getDocument().getDescription();

		// Initialize state
		frozen = false;
		running = true;
		busy = false;
		refreshing = false;
		closing = false;

		// Initialize lock file
		lockFile = new PrefStore("properties", "flz-" + config.getDocument().computeKey());

		// Create components
		bySheet = new HashMap();
		pages = new ArrayList();
		pageIndex = new HashMap();
		entries = new ArrayList();
		entryIndex = new HashMap();
		rows = new ArrayList();
		typeIndex = new HashMap();
		pageLoader = new HistoryList();
		pendingTasks = new ArrayList(100);
		// Guards pendingTasks, which callers fill and RefreshThread drains.
		lock = new Object();

		// Set default style
		defaultStyle = Drawable.getEmpty();

		// Start refresh thread
		refreshThread = new RefreshThread(this);
		refreshThread.setName("bird");
		// The thread runs from here on. Before attachTo, relayout ignores the missing window, and
		// the filter step waits until both tree and filter exist.
		refreshThread.start();

		// Set column name
		model.getCellLoader().getMessageField().setMeta(Messages.get("notification_column_name"));
		model.getCellLoader().getClassField().setMeta(Messages.get("notification_column_type"));
		model.getCellLoader().getDigestField().setMeta(Messages.get("notification_column_record"));
		
		// Create notification table
		notifier = new AlertTable(this);
	}


	/**
	 * Returns the number of rows to display.
	 */
	public int getRowCount()
	{
		// The batch size also caps which tables showRecord opens and which pages collectItems
		// notifies.
		return config.getBatchSize();
	}


	/**
	 * Returns the document's primary colour.
	 */
	public int getPrimaryColor()
	{
		return primaryColor;
	}


	/**
	 * Returns the document's secondary colour.
	 */
	public int getSecondaryColor()
	{
		return secondaryColor;
	}


	/**
	 * Returns the document title.
	 */
	public String getTitle()
	{
		return title;
	}


	/**
	 * Returns the document description.
	 */
	public String getDescription()
	{
		return description;
	}


	/**
	 * Renders and applies any pending changes.
	 */
	public void flushTasks()
	{
		if (window != null)
			window.relayout();
	}


	/**
	 * Returns the theme colors.
	 *
	 * @return Collection of color values
	 */
	public Theme getColors()
	{
		// This fallback theme is created only when none is set yet. attachTo replaces it with the
		// window's theme.
		if (colors == null)
			colors = new Theme(0x404040, 0xF8F8F8, 0.18);

		return colors;
	}


	/**
	 * Returns the header style.
	 *
	 * @return Header style
	 */
	public Drawable getHeaderStyle()
	{
		return headerStyle;
	}


	/**
	 * Returns the style used for text cells and fields.
	 *
	 * @return Cell style
	 */
	public Drawable getCellStyle()
	{
		return cellStyle;
	}


	/**
	 * Returns the style used for content areas.
	 *
	 * @return Background style
	 */
	public Drawable getCustomStyle()
	{
		// Before attachTo sets a custom style, this falls back to the default style.
		return (customStyle == null) ? defaultStyle : customStyle;
	}


	/**
	 * Returns the style for dummy rows.
	 *
	 * @return Filler row pattern
	 */
	public Drawable getTestStyle()
	{
		// Null unless attachTo ran in test mode.
		return testStyle;
	}


	/**
	 * Returns the default background style.
	 *
	 * @return Background style
	 */
	public Drawable getDefaultStyle()
	{
		return defaultStyle;
	}


	/**
	 * Creates an item tracking filter.
	 *
	 * @throws java.io.IOException Thrown if I/O error occurs during loading
	 */
	public void createFilter() throws IOException
	{
		// Create filter
		if (tree == null)
		{
			// The tree is built only once, so onStart runs at most once per session and later
			// calls do nothing.
			tree = new Tracker(model, config);
			config.onStart(tree);
		}
	}


	/**
	 * Sets up the window model.
	 *
	 * @throws java.io.IOException Thrown if an I/O error recalculating
	 */
	public void attachTo(ConversationView2 window, BackgroundManager bg, Trigger hook, boolean testMode)
			throws IOException
	{
		// Set fields
		this.window = window;
		this.colors = window.getTheme();

		// Set style
		defaultStyle = bg.getFogTexture();

		// Set background
		if (description.length() == 0)
		// Use default background
			this.customStyle = bg.getBackground();
		else
		{
			// Load image from file
			Bitmap image = new DocumentResourceCache(description, 30).asDocument();

			// Use background if applicable
			if (image.isValid())
			{
				// Scale image if needed
				if (image.getWidth() > 2500)
					image = image.scale(1920.0 / image.getWidth());

				// Images wider than 2500 px are scaled to 1920 px wide, e.g. 3000 px uses a factor
				// of 0.64. Widths from 1921 to 2500 are kept as they are.
				customStyle = new ImageCaption(image);
			}
			else
			// Use default background
				customStyle = bg.getBackground();
		}

		// Set test pattern
		testStyle = (testMode ? colors.getDrawable("crashtestdummy") : null);

		// Create tracker
		createFilter();

		// Create filter
		filter = new StepRunner(tree);
		// createFilter above ensures the tree exists for the StepRunner. This first run is
		// synchronous, and later runs come from RefreshThread after inactivity.
		filter.run();

		// Attach document
		window.setConversation(this, hook);
	}


	/**
	 * Returns the per-record configuration file.
	 *
	 * @return Configuration file
	 */
	public PrefStore getLockFile()
	{
		return lockFile;
	}


	/**
	 * Returns the application model.
	 *
	 * @return Application model
	 */
	public ExportJob getConfig()
	{
		return config;
	}


	/**
	 * Returns the sheet load origin.
	 *
	 * @return Sheet origin
	 */
	public HistoryList getPageLoader()
	{
		return pageLoader;
	}


	/**
	 * Returns the underlying data file.
	 *
	 * @return Database of records
	 */
	public Sheet getModel()
	{
		return model;
	}


	/**
	 * Returns the underlying item tree.
	 *
	 * @return Item tree
	 */
	public Tracker getTree()
	{
		return tree;
	}


	/**
	 * Sets freeze mode.
	 *
	 * @param frozen    True to hold position, false otherwise
	 */
	public void setFrozen(boolean frozen)
	{
		this.frozen = frozen;
	}


	/**
	 * Returns freeze mode.
	 *
	 * @return True if page is held, false otherwise
	 */
	public boolean isFrozen()
	{
		return frozen;
	}


	/**
	 * Adds an entry to the row collection.
	 */
	public void addRow(ListEntry row)
	{
		rows.add(row);
	}


	/**
	 * Adds a new table state model.
	 */
	public void addWorker(FormWorker worker)
	{
		// showRecord looks workers up by the record's table, so form must be that same table
		// object.
		bySheet.put(worker.form, worker);
	}


	/**
	 * Adds a new table state model.
	 */
	public void addTable(TableState page)
	{
		// A page with the same source replaces the map entry but is added to the list again.
		pageIndex.put(page.source, page);
		pages.add(page);
		// The whole list is re-sorted by flags on every add. Ties keep insertion order.
		pages.sort(new PageOrderComparator(this));

		for (PageRecord entry: entryIndex.values())
		{
			// Owners are assigned only here, by identity. An entry added after its page keeps a
			// null owner.
			if (entry.key.getTarget() == page.source)
				entry.owner = page;
		}
	}


	/**
	 * Adds a new entry.
	 */
	public void addRecord(PageRecord entry)
	{
		// A duplicate key replaces the map entry, but the list keeps both entries.
		entryIndex.put(entry.key, entry);
		entries.add(entry);
		entries.sort(new EntryOrderComparator(this));
	}


	/**
	 * Adds a new cell factory.
	 */
	public void addCellFactory(CellFactory cell)
	{
		typeIndex.put(cell.getWidthHint(), cell);
	}


	/**
	 * Returns the basic notification area.
	 *
	 * @return Notification table
	 */
	public AlertTable getNotifier()
	{
		return notifier;
	}


	/**
	 * Returns the table state for the sheet attached to the message type.
	 *
	 * @return Table state for the linked sheet
	 */
	public TableState getTableState(Scope root)
	{
		return pageIndex.get(root);
	}


	/**
	 * Returns the record owned by a scope.
	 *
	 * @return Records owned by the scope, or an empty list if none 
	 */
	public ArrayList getOwnedRecords(Scope scope)
	{
		// Find registered references
		ArrayList result = new ArrayList();

		// Entries without a registered owner are left out. The result is sorted by index below.
		for (RecordLinkGroup key: (List<RecordLinkGroup>)scope.getVariableList())
		{
			PageRecord entry = entryIndex.get(key);

			if ((entry != null) && (entry.owner != null))
				result.add(entry);
		}

		// Sort by sequence number
		result.sort(new EntrySortComparator(this));
		return result;
	}


	/**
	 * Returns the records that point to a scope.
	 *
	 * @return Records owned by the scope, or an empty list if none 
	 */
	public ArrayList getReverseRecords(Scope scope)
	{
		// Find registered keys
		ArrayList result = new ArrayList();

		// Only reverse keys with an owned entry are kept, in the scope's own order and unsorted.
		for (RecordLinkGroup key: (List<RecordLinkGroup>)scope.getVariableList())
		{
			PageRecord entry = entryIndex.get(key);

			// Check if reverse key is present
			if (!key.isReverse() || (entry == null) || (entry.owner == null))
				continue;

			result.add(entry);
		}

		return result;
	}


	/**
	 * Returns the rows being filtered.
	 *
	 * @return List of entries in the row selection mode
	 */
	public ArrayList getEnabledEntries()
	{
		// Collect entries that have a true mode state
		ArrayList result = new ArrayList();

		for (ListEntry item: rows)
		{
			if (item.isEnabled())
				result.add(item);
		}

		return result;
	}


	/**
	 * Returns the cell factory for a schema.
	 */
	public CellFactory getCellFactory(Scope root)
	{
		// Null is returned when no factory was registered for the root's code.
		return typeIndex.get(root.getRoot().getCode());
	}


	/**
	 * Returns the cell for a record.
	 *
	 * @return Style factory used
	 */
	public ItemCell getCell(Record item)
	{
		// Never returns null. A null record or an unregistered code yields a plain ItemCell.
		CellFactory factory = ((item == null) ? null : typeIndex.get(item.getTable().getCode()));
		return (factory == null ? new ItemCell() : factory.createTextCell(item));
	}


	// Document events

	/**
	 * Runs an action on the current file view.
	 *
	 * @param action    Action to apply
	 */
	public void runAction(ActionHandler action)
	{
		if (window != null)
			action.action(window);
	}


	/**
	 * Shows a record in pop-up mode.
	 *
	 * @param item    Item to show
	 */
	public void showRecord(Record item)
	{
		// Nothing is shown without a window or record, or when the table holds more rows than the
		// batch size.
		if ((window == null) || (item == null) || (item.getTable().getSize() > getRowCount()))
			// Unset or with too many items
			return;

		// Get page
		FormWorker page = bySheet.get(item.getTable());

		// Start popup window
		if (page != null)
		{
			// Only tables with a registered FormWorker get a popup.
			window.showPage(new FormRenderThread(page, item));
		}
	}


	/**
	 * Performs a window relayout.
	 */
	public void relayout()
	{
		if (window != null)
			window.relayout();
	}


	/**
	 * Performs background item handling.
	 */
	public void onIdle()
	{
		if (window != null)
			window.confirmClose();
	}


	// Asynchronous queue

	/**
	 * Adds a new task to the queue.
	 * 
	 * @param task    Task to run
	 */
	public void addTask(HistoryItem task)
	{
		synchronized (lock)
		{
			// Must stay under the lock, because RefreshThread drains and clears this list while
			// holding it.
			pendingTasks.add(task);
		}
	}


	/**
	 * Queues a task for rendering.
	 *
	 * @param item     Record to add
	 * @param source   Source creating the entry
	 */
	public void queueSource(Record item, PageSource source)
	{
		// Add new entry
		synchronized (lock)
		{
			// The entry and the page's source are registered in one locked block, so the refresh
			// thread never sees one without the other.
			pendingTasks.add(source.createEntry(item, true));

			TableState page = pageIndex.get(item.getTable());

			if (page != null)
				page.putCached(source);
		}
	}


	/**
	 * Queues a record for rendering.
	 *
	 * @param item       Record to add
	 * @param background Background color
	 */
	public void applyRecord(Record item, Drawable background)
	{
		// Create item record
		ArrayList<Record> x = new ArrayList<Record>();
		// With a null page, ApplyTask skips the status update on refresh.
		x.add(item);

		// Queue without a page
		applyRecords(null, x, background);
	}


	/**
	 * Queues a map of records for rendering.
	 *
	 * @param page         Sheet With the records
	 * @param items        Records to render
	 * @param background   Background color
	 */
	public void applyRecords(TableState page, List<Record> items, Drawable background)
	{
		// Check each item
		ArrayList valid = new ArrayList();

		for (Record item: items)
		{
			// Deleted records are dropped. If all are deleted, no task is queued.
			if (!item.isDeleted())
				// Valid record
				valid.add(item);
		}

		// Add record map command
		if (valid.size() > 0)
			addTask(new ApplyTask(this, background, valid, page));
	}


	/**
	 * Queues a record for updating.
	 */
	public void updateRecord(Record item, Drawable background)
	{
		// Create item record
		ArrayList<Record> x = new ArrayList<Record>();
		x.add(item);

		// Queue the list
		updateRecords(x, background);
	}


	/**
	 * Queues a map of records for updating.
	 *
	 * @param items        Records to render
	 * @param background   Background color
	 */
	public void updateRecords(List<Record> items, Drawable background)
	{
		// Check each item
		ArrayList valid = new ArrayList();

		for (Record item: items)
		{
			// Only deleted records are kept here, the reverse of applyRecords.
			if (item.isDeleted())
				// Deleted record
				valid.add(item);
		}

		// Add record map command
		if (valid.size() > 0)
			addTask(new ItemUpdateTask(this, background, valid));
	}


	/**
	 * Queues a record for a status update.
	 *
	 * @param item       Record to render
	 * @param kind   New route index
	 * @param background Background color
	 */
	public void changeIndex(Record item, int kind, Drawable background)
	{
		// Create item record
		ArrayList<Record> x = new ArrayList<Record>();
		x.add(item);

		// Queue the list
		changeIndexes(x, kind, background);
	}


	/**
	 * Queues a map of records for updating.
	 *
	 * @param items        Records to render
	 * @param kind     New route index
	 * @param background   Background color
	 */
	public void changeIndexes(List<Record> items, int kind, Drawable background)
	{
		// Check each item
		ArrayList valid = new ArrayList();
		ArrayList routes = new ArrayList();

		for (Record item: items)
		{
			// Records already at the target kind are skipped. Each prior kind is stored at the
			// same position as its record so revert can restore them in pairs.
			if (item.getEffectiveKind() != kind)
			{
				// Valid record
				valid.add(item);
				routes.add(item.getEffectiveKind());
			}
		}

		// Add record map command
		if (valid.size() > 0)
			addTask(new IndexChangeTask(this, background, valid, kind, routes));
	}


	/**
	 * Collects the items of the tree and of all pages.
	 *
	 * @return List of collected items
	 */
	@SuppressWarnings("boxing")
	public ArrayList collectItems()
	{
		// The tree must already exist, which takes createFilter or attachTo first.
		ArrayList result = new ArrayList(100);

		// Search for all records
		tree.visitAll(new SnippetFilter(this, result));

		// Update all pages
		for (TableState page: pages)
		{
			// Pages with more sources than the batch size are not notified.
			if (page.getSourceCount() <= config.getBatchSize())
				// Show page content
				page.notifyListeners(result);
		}

		return result;
	}


	/**
	 * Performs document startup.
	 */
	public void onStart()
	{
	}


	/**
	 * Handles a record change.
	 */
	public void onRecordChanged(Record item)
	{
	}


	/**
	 * Declares that the user want to close the file.
	 */
	public boolean close(Trigger hook)
	{
		// Suspend processing
		busy = true;

		// Reset tables
		for (TableState page: pages)
			page.resetTables();

		// Reset notification table
		notifier.reloadAlerts();

		// Save notification state
		lockFile.save();

		// Halt filter
		if (filter != null)
			filter.cancel();

		// Verify user choice
		if (closing)
			// Force execution
			return true;

		// The resets, save and filter cancel above always run, even on a forced close. Only a
		// ready config goes through onEnd; otherwise finish is called directly.
		if (config.isReady())
		{
			// Wait for refresh thread
			for (int i = 0; (refreshing) && (i < 100); i++)
			{
				try
				{
					// Waits at most 100 × 100 ms = 10 s for the current pass, then continues
					// anyway. An interrupt is ignored and the wait goes on.
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
				}
			}

			// Stop running application event
			try
			{
				// onEnd is skipped when no tree was ever created.
				if (tree != null)
					config.onEnd(tree);

				// Stop all timers
				running = false;
				// The interrupt wakes the thread from its sleep, and its handler also clears
				// running and busy.
				refreshThread.interrupt();
				return true;
			}
			catch (IOException ex)
			{
				// Ask user if job should be stopped
				MessageBox.showYesNo("ask_force_exit", new ShutdownTask(this, hook), null);
				// Clearing busy lets the refresh thread resume. If the user confirms, ShutdownTask
				// sets closing so the next close returns true.
				busy = false;

				// Abort shutdown
				return false;
			}
		}

		config.finish();
		return true;
	}


	/**
	 * Stops the refresh thread.
	 */
	public void stopRefresh()
	{
		running = false;
		// The interrupt ends the sleep at once instead of waiting for the next tick.
		refreshThread.interrupt();
	}


	/**
	 * Counts the records.
	 *
	 * @return Snapshot item count
	 */
	public int countItems()
	{
		// Set counter
		CountingFilter filter = new CountingFilter();
		// The tree must already exist. The local filter shadows the session field.
		tree.visitAll(filter);
		return filter.count;
	}

}
